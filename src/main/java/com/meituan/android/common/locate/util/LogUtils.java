package com.meituan.android.common.locate.util;

/**
 * Debug log switch of the locate SDK.
 */
public final class LogUtils {
    private static volatile boolean logEnabled;

    private LogUtils() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
