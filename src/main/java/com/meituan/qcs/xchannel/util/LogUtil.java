/*
 * Writes the channel library's messages to Android's log under the tag "XChannel", at debug,
 * verbose or error level.
 */
package com.meituan.qcs.xchannel.util;

import android.util.Log;

/**
 * The channel library's log.
 */
public final class LogUtil {

    private static final String TAG = "XChannel";

    private LogUtil() {
    }

    /**
     * True only when the device's log level for the tag lets debug lines through.
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void detail(String message) {
        Log.v(TAG, message);
    }

    public static void error(Throwable e) {
        // A throwable without a message logs the text "null" along with its stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
