package com.meituan.qcs.r.android.module.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by {@link NetStateMonitor#register}: on each connectivity change it hands the new
 * connection type to the monitor's listeners, and tells them when a network is connected.
 */
public class QcsNetWorkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetStateMonitor monitor = NetStateMonitor.getInstance();
        monitor.notifyNetTypeChanged(monitor.getNetType(context));
        if (NetStateMonitor.isNetworkConnected(context)) {
            monitor.notifyNetAvailable();
        }
    }
}
