/*
 * Triggers a new locate when the device gains a usable Wi-Fi or mobile data connection. start
 * registers a broadcast receiver for Wi-Fi state, Wi-Fi network state and connectivity changes on
 * the stored context, and stop unregisters it. Exceptions from either call, such as unregistering
 * a receiver that is not registered, are only logged. Each broadcast is handed to the
 * DelayedExecutor, and only connectivity broadcasts that carry a connected, available Wi-Fi or
 * mobile NetworkInfo reach onTriggered. Wi-Fi state broadcasts pass the filter but never trigger.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.util.DelayedExecutor;
import com.meituan.android.common.locate.util.LogUtils;

public final class NetworkChangeTrigger implements Trigger {

    String logPrefix = "NetworkChangeTrigger ";

    TriggerHost.TriggerListener listener;
    private Context context;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;

    public NetworkChangeTrigger(@NonNull TriggerHost.TriggerListener triggerListener, Context context) {
        this.listener = triggerListener;
        this.context = context;
        // A single receiver instance is kept so that stop unregisters the same object that start
        // registered.
        this.receiver = new NetworkConnectChangedReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void start() {
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    @Override
    public void stop() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    class NetworkConnectChangedReceiver extends BroadcastReceiver {
        private NetworkConnectChangedReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The intent is final so the deferred task can still read it after onReceive has
            // returned.
            DelayedExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Broadcasts for the other two registered actions fall through here without
                    // effect.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//网络
                        Parcelable parcelable = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (parcelable != null) {
                            NetworkInfo networkInfo = (NetworkInfo) parcelable;
                            NetworkInfo.State state = networkInfo.getState();
                            // For example, an Ethernet connection or a Wi-Fi network that is still
                            // connecting fails these checks and is ignored.
                            if (state != null && listener != null && NetworkInfo.State.CONNECTED == state &&
                                    networkInfo.isAvailable() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                    networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                                LogUtils.d(logPrefix + "CONNECTIVITY_ACTION notifyChange");
                                AlogStorage.logMessage("TriggerNetwork", "onReceive", "network trigger call");
                                listener.onTriggered();
                            }
                        }
                    }
                }
            });
        }
    }
}
