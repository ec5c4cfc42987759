package com.meituan.qcs.rider.android.websocket;

import android.content.Context;

/**
 * The app's long-lived socket to the back end, set up once in the main process.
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
        }
    }
}
