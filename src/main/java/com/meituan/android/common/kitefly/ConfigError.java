package com.meituan.android.common.kitefly;

import android.util.Log;

/**
 * Records errors of a config under one name, at most maxCount of them within each interval, so
 * a config that fails on every pull does not flood the log.
 */
final class ConfigError {

    private final String name;
    private final int maxCount;
    private final long intervalMillis;
    private long windowStart;
    private int count;

    ConfigError(String name, int maxCount, long intervalMillis) {
        this.name = name;
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }

    synchronized void add(int code, String message, String extra) {
        long now = System.currentTimeMillis();
        if (now - windowStart > intervalMillis) {
            windowStart = now;
            count = 0;
        }
        if (count >= maxCount) {
            return;
        }
        count++;
        Log.w(name, "config error " + code + ": " + message + (extra == null ? "" : " " + extra));
    }
}
