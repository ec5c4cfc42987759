/*
 * Turns connectivity broadcasts into queued network reports. onReceive keeps only the connectivity
 * action and builds a NetworkStatusHelper for the broadcast's context. scheduleReport wraps that
 * helper in a NetworkReportTask and hands it to an executor, so the network queries and uploads do
 * not run inside onReceive.
 */
package com.dianping.networklog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.ExecutorProvider;

import java.util.concurrent.Executor;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * PatchProxy.isSupport checks this at the top of each method. When it reports a patch,
     * accessDispatch runs that patch with the same arguments and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @VisibleForTesting
    public final void scheduleReport(NetworkStatusHelper networkStatusHelper, Executor executor) {
        Object[] objArr = {networkStatusHelper, executor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb12704ede0a4e781f24d6002a77b46f", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb12704ede0a4e781f24d6002a77b46f");
        } else {
            // This only queues the task. Taking the executor as a parameter lets the caller choose
            // where the task runs.
            executor.execute(new NetworkReportTask(this, networkStatusHelper));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a9700ebfe8e6f111f0d5fbb7023c238", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a9700ebfe8e6f111f0d5fbb7023c238");
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Calling equals on the constant means a null action just fails the test. Each
            // matching broadcast gets a fresh helper, so its cached system services last only for
            // this one report.
            scheduleReport(new NetworkStatusHelper(context), ExecutorProvider.getExecutor());
        }
    }
}
