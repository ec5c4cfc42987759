package com.meituan.android.common.horn;

import android.util.Log;

/**
 * Debug output of the Horn client, written only in debug mode.
 */
public final class HornLogger {

    private HornLogger() {
    }

    public static void debug(String tag, String message) {
        if (GlobalConfig.debug) {
            Log.d(tag, message);
        }
    }
}
