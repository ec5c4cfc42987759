/*
 * Base class for Runnable jobs that report a LogRecord. It holds the record together with a
 * ReportStrategy and a ReportStore, which default to the shared registry instances. An optional
 * listener and an optional error callback are attached through the setters. Subclasses must supply
 * run, since this class implements Runnable without defining it. reportError and prepareRequest
 * give subclasses a way to signal failure and to fill a record's sessionId.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ReportTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setErrorCallback is called. While it is null, reportError does nothing.
     */
    protected ErrorCallback errorCallback;
    protected LogRecord request;
    protected ReportStrategy strategy;
    /**
     * Stored by setListener for subclass use; nothing in this class reads it.
     */
    protected LogSwitch.Listener listener;
    protected ReportStore store;

    /**
     * The callback receives an int error code, and the only code sent from this class is 10002.
     */
    interface ErrorCallback {
        void onError(int i);
    }

    public ReportTask(LogRecord logRecord) {
        // Because this(...) must be the first statement, the three-argument constructor has
        // already assigned the fields before the patch check below. A dispatch here therefore runs
        // in addition to that work, not instead of it.
        this(logRecord, ReportStrategy.StrategyRegistry.INSTANCE, ReportStore.StoreRegistry.INSTANCE);
        Object[] objArr = {logRecord};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "341758f4ef143520e15c77028973e400", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "341758f4ef143520e15c77028973e400");
        }
    }

    public ReportTask(LogRecord logRecord, ReportStrategy reportStrategy, ReportStore reportStore) {
        Object[] objArr = {logRecord, reportStrategy, reportStore};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cafe0183be31db8081a779d12bb2b40f", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cafe0183be31db8081a779d12bb2b40f");
            return;
        }
        // These assignments are skipped when the patch check above dispatches, leaving all three
        // fields null.
        this.request = logRecord;
        this.strategy = reportStrategy;
        this.store = reportStore;
    }

    public final void reportError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0a16cd05bc719dce7b4450a98460a12", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0a16cd05bc719dce7b4450a98460a12");
        } else if (this.errorCallback != null) {
            // Sends the fixed code 10002. Without a registered callback, the error is dropped.
            this.errorCallback.onError(10002);
        }
    }

    public final void setListener(LogSwitch.Listener listener2) {
        this.listener = listener2;
    }

    public final void setErrorCallback(ErrorCallback errorCallback2) {
        this.errorCallback = errorCallback2;
    }

    /**
     * Asks FileUtils.getFileMd5 for a digest of logRecord.fileName. If the digest is null or empty,
     * returns false and leaves the record unchanged. Otherwise stores the digest in sessionId of
     * the given record, which need not be this.request, and returns true.
     */
    public final boolean prepareRequest(LogRecord logRecord) {
        Object[] objArr = {logRecord};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "773e6f57957455ff7f59e6959ccdadb6", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "773e6f57957455ff7f59e6959ccdadb6")).booleanValue();
        }
        String fileMd5 = FileUtils.getFileMd5(logRecord.fileName);
        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        logRecord.sessionId = fileMd5;
        return true;
    }
}
