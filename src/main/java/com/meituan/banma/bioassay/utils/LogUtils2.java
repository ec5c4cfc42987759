package com.meituan.banma.bioassay.utils;

import android.util.Log;

/**
 * Log of the liveness and camera pages. Every line goes to android.util.Log under the given tag.
 */
public final class LogUtils2 {

    private LogUtils2() {
    }

    /**
     * Logs each message as its own line.
     */
    public static void log(String tag, String... messages) {
        if (messages == null) {
            return;
        }
        for (String message : messages) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logLines(String tag, String[] lines) {
        log(tag, lines);
    }

    public static void logObject(String tag, Object object) {
        Log.i(tag, String.valueOf(object));
    }

    public static void logException(String tag, Throwable throwable) {
        Log.w(tag, Log.getStackTraceString(throwable));
    }

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }
}
