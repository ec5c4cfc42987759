/*
 * Forwards LogWriter calls to a delegate writer picked at initialize, with getInstance giving one
 * process-wide instance. The provider returns the CLogan writer only when LogSwitch enables it and
 * it is available; otherwise the delegate stays null and calls do nothing or return fallbacks (-4,
 * -4L, ""). The listener is stored here and handed to the delegate only during initialize, so it
 * must be set before that call to reach the writer. logEvent also feeds an NVLinker Quakerbird
 * writer when one is present, regardless of the delegate.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;

public final class NetworkLogManager implements LogWriter {

    public static ChangeQuickRedirect redirect;

    static final class DefaultDelegateProvider implements DelegateProvider {

        public static ChangeQuickRedirect redirect;

        private DefaultDelegateProvider() {
        }

        @Override // com.dianping.networklog.NetworkLogManager.DelegateProvider
        public final LogWriter provide() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = redirect;
            // Null unless CLogan is switched on and CLoganProtocol reports itself available, in
            // which case its shared instance becomes the writer.
            return (LogWriter) (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "16a75efd9ec56f2b5b63afad273dde03", 5188146770730811392L) ? PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "16a75efd9ec56f2b5b63afad273dde03") : !LogSwitch.cloganEnabled || !CLoganProtocol.isAvailable() ? null : CLoganProtocol.getInstance());
        }
    }

    /**
     * Supplies the writer at initialize; a null result leaves the manager without a delegate.
     */
    interface DelegateProvider {
        LogWriter provide();
    }

    /**
     * Holder-class idiom: the JVM creates the instance once, when getInstance first touches this
     * class.
     */
    static final class InstanceHolder {

        public static ChangeQuickRedirect redirect;
        public static final NetworkLogManager instance;

        static {
            instance = new NetworkLogManager();
        }
    }

    /**
     * True only when the last provider result was a CLoganProtocol; set during initialize.
     */
    boolean cloganAvailable;

    private LogWriter delegate;
    private DelegateProvider provider;

    private NetworkLogManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d24ceb84a44614500e3b1cb236b2a20a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d24ceb84a44614500e3b1cb236b2a20a");
            return;
        }
        // Without a provider, initialize never obtains a delegate.
        this.provider = new DefaultDelegateProvider();
    }

    /**
     * Set only after a non-null delegate is initialized, so a call that got null can be retried by
     * calling initialize again.
     */
    private boolean initialized;

    LogListener listener;

    public static NetworkLogManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override // com.dianping.networklog.LogWriter
    public final int report(String name, String value) {
        LogWriter logWriter = this.delegate;
        // Returns -4 when no delegate exists, such as before initialize succeeds.
        return logWriter != null ? logWriter.report(name, value) : -4;
    }

    @Override // com.dianping.networklog.LogWriter
    public final void setLogLevel(int level) {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.setLogLevel(level);
        }
    }

    @Override // com.dianping.networklog.LogWriter
    public final void logEvent(int type, String log, long startTime, long endTime, String threadName, long threadId, boolean isMainThread, String tags) {
        if (NVLinker.getQuakerbird() != null) {
            // Null tags become an empty string before splitting on "&", e.g. "a&b" gives ["a",
            // "b"]; the replaced value is also what the delegate receives.
            if (tags == null) {
                tags = "";
            }
            NVLinker.getQuakerbird().writeLog(log, isMainThread, threadId, threadName, startTime, endTime, type, tags.split("&"));
        }
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.logEvent(type, log, startTime, endTime, threadName, threadId, isMainThread, tags);
        }
    }

    @Override // com.dianping.networklog.LogWriter
    public final void setLimit(long limit) {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.setLimit(limit);
        }
    }

    @Override // com.dianping.networklog.LogWriter
    public final void setListener(LogListener logListener) {
        // Only stored; an already-initialized delegate does not receive it, since forwarding
        // happens solely inside initialize.
        this.listener = logListener;
    }

    @Override // com.dianping.networklog.LogWriter
    public final void setSessionId(String sessionId) {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.setSessionId(sessionId);
        }
    }

    @Override // com.dianping.networklog.LogWriter
    public final void initialize(String dir, String cacheDir, int maxSize, String key, int version) {
        // Once initialize has succeeded, later calls are ignored, so changed arguments have no
        // effect.
        if (this.initialized) {
            return;
        }
        DelegateProvider delegateProvider = this.provider;
        LogWriter provide = null;
        if (delegateProvider != null) {
            provide = delegateProvider.provide();
            this.cloganAvailable = provide instanceof CLoganProtocol;
        }
        if (provide != null) {
            // The listener is handed over before the writer's own initialize runs.
            provide.setListener(this.listener);
            provide.initialize(dir, cacheDir, maxSize, key, version);
            this.initialized = true;
        }
        // Assigned even when null; since this runs only before a successful initialize, the
        // previous value was also null.
        this.delegate = provide;
    }

    @Override // com.dianping.networklog.LogWriter
    public final void setEnabled(boolean enabled) {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.setEnabled(enabled);
        }
    }

    public final boolean getCloganAvailable() {
        return this.cloganAvailable;
    }

    @Override // com.dianping.networklog.LogWriter
    public final String getLogPath() {
        LogWriter logWriter = this.delegate;
        // Empty string when there is no delegate.
        return logWriter != null ? logWriter.getLogPath() : "";
    }

    @Override // com.dianping.networklog.LogWriter
    public final void flush() {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            logWriter.flush();
        }
    }

    @Override // com.dianping.networklog.LogWriter
    public final long getLogSize() {
        LogWriter logWriter = this.delegate;
        if (logWriter != null) {
            return logWriter.getLogSize();
        }
        // Same -4 fallback as report when no delegate exists.
        return -4L;
    }
}
