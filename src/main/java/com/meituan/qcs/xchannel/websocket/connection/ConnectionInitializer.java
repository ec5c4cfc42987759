package com.meituan.qcs.xchannel.websocket.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Sets up what the connection needs around it once: when the device gets a network again, the
 * connection reconnects at once instead of waiting for its next retry.
 */
public final class ConnectionInitializer {

    private static final ConnectionInitializer INSTANCE = new ConnectionInitializer();

    private boolean initialized;

    private ConnectionInitializer() {
    }

    public static ConnectionInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        final SocketConnection connection = SocketConnection.getInstance();
        Context context = connection.getContext();
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    connection.reconnectImmediately();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
