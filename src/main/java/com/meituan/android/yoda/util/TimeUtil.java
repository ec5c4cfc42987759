package com.meituan.android.yoda.util;

import android.os.SystemClock;

/**
 * Times the running check: the milliseconds since it was started.
 */
public final class TimeUtil {
    private static long start = SystemClock.elapsedRealtime();

    private TimeUtil() {
    }

    public static void start() {
        start = SystemClock.elapsedRealtime();
    }

    public static long getDuration() {
        return SystemClock.elapsedRealtime() - start;
    }
}
