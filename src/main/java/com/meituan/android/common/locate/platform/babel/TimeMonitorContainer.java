/*
 * Records start, end and duration timestamps for named startup phases and hands them to per-phase
 * TimeMonitor objects. Callers record times through the static monitor method, which writes into
 * monitorMaps (phase name, then timing key). finishMonitor copies a phase's map into its monitor
 * through flushMonitor and listens for that monitor to report it has finished. The singleton owns
 * one HandlerThread whose Handler all four monitors share. The thread is quit once two or more
 * phases have reported finished. If no application Context is available, getMonitor returns a new
 * TimeMonitor built with null arguments, and finishMonitor does nothing.
 */
package com.meituan.android.common.locate.platform.babel;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监控时间及数据上报
 */
public final class TimeMonitorContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TimeMonitorContainer";
    private TimeMonitor startupInitMonitor;
    private TimeMonitor startupLocateMonitor;
    private TimeMonitor firstLocateMonitor;
    private TimeMonitor startupPerfMonitor;
    /**
     * Built when the class loads, so the constructor's HandlerThread starts at that moment.
     */
    private static final TimeMonitorContainer INSTANCE = new TimeMonitorContainer();
    /**
     * Outer key is the phase name and inner key is a TimeMonitorKeys start, end or duration key.
     * Values are Long millisecond times, and the map is static, so it is shared across instances.
     */
    private static ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> monitorMaps = new ConcurrentHashMap(4);

    /**
     * Static accessors through which the StatusListener created in finishMonitor reaches this
     * instance's finishedKeys and handlerThread.
     */
    public static CopyOnWriteArrayList getFinishedKeys(TimeMonitorContainer timeMonitorContainer) {
        return timeMonitorContainer.finishedKeys;
    }

    private CopyOnWriteArrayList<String> finishedKeys;
    private HandlerThread handlerThread;

    public static HandlerThread getHandlerThread(TimeMonitorContainer timeMonitorContainer) {
        return timeMonitorContainer.handlerThread;
    }

    public TimeMonitorContainer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect, accessDispatch runs instead of the body below. Most
        // methods in this class open with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf2d7b812b54210a83ac47a26fe524dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf2d7b812b54210a83ac47a26fe524dd");
            return;
        }
        // Any Throwable here is logged, and the fields assigned after the failing step stay null.
        // getMonitor and flushMonitor test for those nulls.
        try {
            this.finishedKeys = new CopyOnWriteArrayList<>();
            this.handlerThread = new HandlerThread(TAG);
            this.handlerThread.start();
            // The Handler is bound to the new thread's Looper, so every monitor built with it
            // posts work to that single thread.
            Handler handler = new Handler(this.handlerThread.getLooper());
            this.startupInitMonitor = new TimeMonitor(handler, "locator_startup_init");
            this.startupLocateMonitor = new TimeMonitor(handler, "locator_startup_locate");
            this.firstLocateMonitor = new TimeMonitor(handler, "locator_first_locate");
            this.startupPerfMonitor = new TimeMonitor(handler, "locate_startup_perf");
            // Both startup monitors link to firstLocateMonitor, which ties the first-locate phase
            // to the init and locate phases.
            this.startupInitMonitor.addLinkedMonitor(this.firstLocateMonitor);
            this.startupLocateMonitor.addLinkedMonitor(this.firstLocateMonitor);
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    private Context initContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da6a9a46480945cd90f66656cea50141", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da6a9a46480945cd90f66656cea50141");
        }
        // The Context is read on every call. When it is present, each call also queues another
        // BabelInitializer.init on TaskExecutor, so finishMonitor, which also calls getMonitor,
        // queues two.
        final Context context = ContextProvider.context;
        if (context != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32fc8380e0f465ee45964d6928f8fc95", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32fc8380e0f465ee45964d6928f8fc95");
                        return;
                    }
                    BabelInitializer.init(context);
                }
            });
            return context;
        }
        return null;
    }

    private static void putStartTime(String str, BabelKeys.TimeMonitorKeys timeMonitorKeys) {
        ConcurrentHashMap<String, Object> concurrentHashMap;
        Object[] objArr = {str, timeMonitorKeys};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0b062f1c29173343315cbaa5497040bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0b062f1c29173343315cbaa5497040bb");
        } else if (str != null) {
            long currentTimeMillis = System.currentTimeMillis();
            concurrentHashMap = monitorMaps.get(str);
            if (concurrentHashMap == null) {
                // putIfAbsent followed by get means that if two threads race to create the inner
                // map, both end up using whichever map was stored first.
                monitorMaps.putIfAbsent(str, new ConcurrentHashMap<String, Object>(8));
                concurrentHashMap = monitorMaps.get(str);
            }
            // Only the first start time is kept. Repeated start calls for the same key do not move
            // it.
            if (timeMonitorKeys != null && !concurrentHashMap.containsKey(timeMonitorKeys.getStartKey())) {
                concurrentHashMap.put(timeMonitorKeys.getStartKey(), Long.valueOf(currentTimeMillis));
            }
        }
    }

    private static void putDuration(String str, BabelKeys.TimeMonitorKeys timeMonitorKeys) {
        ConcurrentHashMap<String, Object> concurrentHashMap;
        Object[] objArr = {str, timeMonitorKeys};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dc53ac68d4e2c6104228110dcc21242d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dc53ac68d4e2c6104228110dcc21242d");
        } else if (str != null) {
            long currentTimeMillis = System.currentTimeMillis();
            concurrentHashMap = monitorMaps.get(str);
            if (concurrentHashMap == null) {
                monitorMaps.putIfAbsent(str, new ConcurrentHashMap<String, Object>(8));
                concurrentHashMap = monitorMaps.get(str);
            }
            if (timeMonitorKeys != null) {
                // End and duration are written only once per key. A second end call is ignored
                // even if a newer start was recorded.
                if (!concurrentHashMap.containsKey(timeMonitorKeys.getEndKey()) && !concurrentHashMap.containsKey(timeMonitorKeys.getDurationKey())) {
                    long j = 0;
                    try {
                        // A missing start makes the Long unboxing throw, which is swallowed and
                        // leaves j at 0. The duration then equals the current epoch time rather
                        // than an elapsed span.
                        j = ((Long) concurrentHashMap.get(timeMonitorKeys.getStartKey())).longValue();
                    } catch (Exception unused) {
                    }
                    concurrentHashMap.put(timeMonitorKeys.getEndKey(), Long.valueOf(currentTimeMillis));
                    // Example: a start stored at 1000 and an end at 1250 give an end of 1250 and a
                    // duration of 250.
                    concurrentHashMap.put(timeMonitorKeys.getDurationKey(), Long.valueOf(currentTimeMillis - j));
                }
            }
        }
    }

    /**
     * z true records the end time and duration; z false records the start time. Each branch
     * repeats the body of putDuration or putStartTime inline, including the redirect check under
     * that helper's id, so neither helper is called from here. A null name or null keys records
     * nothing, and any Throwable is logged rather than thrown.
     */
    public static void monitor(String str, BabelKeys.TimeMonitorKeys timeMonitorKeys, boolean z) {
        ConcurrentHashMap<String, Object> concurrentHashMap;
        Object[] objArr = {str, timeMonitorKeys, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1a9844ede84739f85007fec1ee962867", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1a9844ede84739f85007fec1ee962867");
            return;
        }
        try {
            // End branch, identical in effect to putDuration.
            if (z) {
                Object[] objArr2 = {str, timeMonitorKeys};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "dc53ac68d4e2c6104228110dcc21242d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "dc53ac68d4e2c6104228110dcc21242d");
                } else if (str != null) {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    concurrentHashMap = monitorMaps.get(str);
                    if (concurrentHashMap == null) {
                        monitorMaps.putIfAbsent(str, new ConcurrentHashMap<String, Object>(8));
                        concurrentHashMap = monitorMaps.get(str);
                    }
                    if (timeMonitorKeys != null) {
                        if (!concurrentHashMap.containsKey(timeMonitorKeys.getEndKey()) && !concurrentHashMap.containsKey(timeMonitorKeys.getDurationKey())) {
                            long j = 0;
                            try {
                                j = ((Long) concurrentHashMap.get(timeMonitorKeys.getStartKey())).longValue();
                            } catch (Exception unused) {
                            }
                            concurrentHashMap.put(timeMonitorKeys.getEndKey(), Long.valueOf(currentTimeMillis2));
                            concurrentHashMap.put(timeMonitorKeys.getDurationKey(), Long.valueOf(currentTimeMillis2 - j));
                        }
                    }
                }
            } else {
                // Start branch, identical in effect to putStartTime.
                Object[] objArr3 = {str, timeMonitorKeys};
                ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect4, true, "0b062f1c29173343315cbaa5497040bb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect4, true, "0b062f1c29173343315cbaa5497040bb");
                } else if (str != null) {
                    long currentTimeMillis3 = System.currentTimeMillis();
                    concurrentHashMap = monitorMaps.get(str);
                    if (concurrentHashMap == null) {
                        monitorMaps.putIfAbsent(str, new ConcurrentHashMap<String, Object>(8));
                        concurrentHashMap = monitorMaps.get(str);
                    }
                    if (timeMonitorKeys != null && !concurrentHashMap.containsKey(timeMonitorKeys.getStartKey())) {
                        concurrentHashMap.put(timeMonitorKeys.getStartKey(), Long.valueOf(currentTimeMillis3));
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    public static TimeMonitorContainer getInstance() {
        return INSTANCE;
    }

    /**
     * Maps one of four known phase names to the matching monitor built in the constructor. An
     * unknown name, a missing Context or any failure yields a new TimeMonitor(null, null), so
     * callers do not get null from this body.
     */
    public final TimeMonitor getMonitor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ce94e79aa710440d3b2ca943bccf0f7", 4611686018427387904L)) {
            return (TimeMonitor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ce94e79aa710440d3b2ca943bccf0f7");
        }
        try {
            // initContext also queues BabelInitializer.init as a side effect, so every lookup
            // triggers one.
            if (initContext() == null) {
                return new TimeMonitor(null, null);
            }
            // A constructor failure lands here. The exception is caught below and turned into the
            // same fallback monitor an unknown name gets. startupPerfMonitor is not part of this
            // test.
            if (this.startupInitMonitor == null || this.firstLocateMonitor == null || this.startupLocateMonitor == null) {
                throw new IllegalStateException("Failed to initialize TimeMonitorContainer ");
            }
            if ("locator_startup_init".equals(str)) {
                return this.startupInitMonitor;
            }
            if ("locator_first_locate".equals(str)) {
                return this.firstLocateMonitor;
            }
            if ("locator_startup_locate".equals(str)) {
                return this.startupLocateMonitor;
            }
            if ("locate_startup_perf".equals(str)) {
                return this.startupPerfMonitor;
            }
            return new TimeMonitor(null, null);
        } catch (Throwable th) {
            LogUtils.log(th);
            return new TimeMonitor(null, null);
        }
    }

    /**
     * Passes the recorded timing map for a phase to its monitor through addData. Nothing is passed
     * when no map exists or it is empty.
     */
    private void flushMonitor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dff344aa16a5401f6d1bd943cb259c45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dff344aa16a5401f6d1bd943cb259c45");
            return;
        }
        ConcurrentHashMap<String, Object> map = monitorMaps.get(str);
        if (map == null || map.size() <= 0) {
            return;
        }
        // Only three phase names are routed. A map recorded under locate_startup_perf is never
        // passed on by this method.
        if (this.startupInitMonitor == null || this.firstLocateMonitor == null || this.startupLocateMonitor == null) {
            return;
        } else if ("locator_startup_init".equals(str)) {
            this.startupInitMonitor.addData(map);
        } else if ("locator_first_locate".equals(str)) {
            this.firstLocateMonitor.addData(map);
        } else if ("locator_startup_locate".equals(str)) {
            this.startupLocateMonitor.addData(map);
        }
    }

    /**
     * Ends a phase: flushes its recorded times once, then waits for the monitor to report
     * STATUS_FINISHED. Nothing happens when there is no Context, when the name is empty, or when
     * the phase is already in finishedKeys.
     */
    public final void finishMonitor(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "039a5740c609b245c157e6b1ed917937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "039a5740c609b245c157e6b1ed917937");
        } else if (initContext() != null) {
            try {
                if (!TextUtils.isEmpty(str)) {
                    TimeMonitor monitor = getMonitor(str);
                    if (monitor != null) {
                        // The name is added to finishedKeys only from the listener below. Until
                        // the monitor reports finished, a repeat call flushes the map again and
                        // registers another listener.
                        if (this.finishedKeys != null && !this.finishedKeys.contains(str)) {
                            flushMonitor(str);
                            // Only monitors that implement MonitorTarget can report status. For
                            // any other monitor the data is flushed but the phase is never marked
                            // finished.
                            boolean z = monitor instanceof MonitorTarget;
                            if (z) {
                                ((MonitorTarget) monitor).addListener(new StatusListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public final void onStatus(int i) {
                                        Object[] objArr = {Integer.valueOf(i)};
                                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "020fdd09739f0f3894be99d2b9dbf4fa", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "020fdd09739f0f3894be99d2b9dbf4fa");
                                        } else if (i == 2) {
                                            TimeMonitorContainer.getFinishedKeys(TimeMonitorContainer.this).addIfAbsent(str);
                                            // Once at least two phases have finished, the shared
                                            // HandlerThread is quit. After that, no monitor's
                                            // Handler has a running thread, and any exception from
                                            // quit is ignored.
                                            if (TimeMonitorContainer.getFinishedKeys(TimeMonitorContainer.this).size() >= 2 && TimeMonitorContainer.getHandlerThread(TimeMonitorContainer.this) != null) {
                                                try {
                                                    TimeMonitorContainer.getHandlerThread(TimeMonitorContainer.this).quit();
                                                } catch (Exception unused) {
                                                }
                                            }
                                        }
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } catch (Throwable th) {
                LogUtils.log(th);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Implemented by monitors that report their progress to registered StatusListener objects;
     * finishMonitor acts only on STATUS_FINISHED.
     */
    public interface MonitorTarget {
        public static final int STATUS_FINISHED = 2;
        public static final int STATUS_NONE = 0;
        public static final int STATUS_STARTED = 1;

        void addListener(StatusListener statusListener);
    }

    /**
     * Receives one of the MonitorTarget status codes.
     */
    public interface StatusListener {
        void onStatus(int i);
    }
}
