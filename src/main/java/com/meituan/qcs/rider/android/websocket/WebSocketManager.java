package com.meituan.qcs.rider.android.websocket;

import android.content.Context;

import com.meituan.qcs.xchannel.XChannelSdk;
import com.meituan.qcs.xchannel.websocket.connection.SocketConnection;

/**
 * The app's long-lived socket to the back end, set up once in the main process: the channel
 * library gets the app's host (config and security adapter) and the connection starts.
 */
public final class WebSocketManager {
    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private Context context;

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            XChannelSdk.init(new XChannelHost(this.context));
            SocketConnection.getInstance().init3(this.context);
            SocketConnection.getInstance().start();
        }
    }
}
