/*
 * Stand-in for the metrics SDK's entry of its real-time monitor (a metrics service): the monitor
 * is not rebuilt; starting and stopping it are logged.
 */
package com.meituan.metrics;

import android.util.Log;

public final class Metrics {

    private static final String TAG = "Metrics";
    private static final Metrics INSTANCE = new Metrics();

    private Metrics() {
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public void startMonitor() {
        Log.i(TAG, "monitor started");
    }

    public void stopMonitor() {
        Log.i(TAG, "monitor stopped");
    }
}
