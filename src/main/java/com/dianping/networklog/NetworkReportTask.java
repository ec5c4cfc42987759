/*
 * Runs once per queued connectivity broadcast. When the active network is connected, it resubmits
 * each pending ReportRecord through LogSwitch.upload, then logs the connection details through
 * NetworkStatusHelper.reportNetworkStatus. With no active network, or one that is not connected,
 * it does nothing.
 */
package com.dianping.networklog;

import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkReportTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NetworkStatusHelper helper;
    public final NetworkChangeReceiver receiver;

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8522ae29d78b29877991d4a97bae32a", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e8522ae29d78b29877991d4a97bae32a");
            return;
        }
        // Every exception is swallowed. A failure partway through the uploads skips the remaining
        // records and the status report, and the task ends without a trace.
        try {
            NetworkInfo activeNetworkInfo = this.helper.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // retry the stored reports now that a connection is available
                for (ReportRecord reportRecord : ReportStore.StoreRegistry.INSTANCE.getPendingRecords()) {
                    LogSwitch.upload(reportRecord.date, reportRecord.userId, reportRecord.taskId, reportRecord.source, reportRecord.category, true, reportRecord.reason, reportRecord.extra);
                }
                // This runs only after every pending upload has been attempted. The network type
                // picks the mobile or Wi-Fi branch in the helper.
                this.helper.reportNetworkStatus(activeNetworkInfo.getType());
            }
        } catch (Exception unused) {
        }
    }

    public NetworkReportTask(NetworkChangeReceiver networkChangeReceiver, NetworkStatusHelper networkStatusHelper) {
        this.receiver = networkChangeReceiver;
        this.helper = networkStatusHelper;
    }
}
