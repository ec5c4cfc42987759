package com.dianping.networklog;

import android.util.Log;

/**
 * Switches of the network log. The app hands it the provider of its switch config at start.
 */
public final class LogSwitch {

    private static final String TAG = "NetworkLog";

    private static volatile b configProvider;

    private LogSwitch() {
    }

    public static void setConfigProvider(b provider) {
        configProvider = provider;
    }

    /**
     * Writes a line of the given log type to the network log.
     */
    public static void log(String msg, int type) {
        Log.i(TAG, "[" + type + "] " + msg);
    }
}
