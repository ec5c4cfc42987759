/*
 * Writes debug messages to the Android log under one tag, only while a process-wide flag is on;
 * the flag starts off until setEnabled(true) is called.
 */
package com.meituan.qcs.android.location.client.util;

import android.util.Log;

/**
 * Debug log of the location SDK; silent unless enabled.
 */
public final class LogUtil {
    private static final String TAG = "QcsLocation";
    /**
     * Volatile, so a flag set on one thread is seen by loggers on other threads.
     */
    private static volatile boolean enabled;

    private LogUtil() {
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void d(String message) {
        debug(message);
    }
}
