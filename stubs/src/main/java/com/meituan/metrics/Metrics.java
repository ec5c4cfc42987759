/*
 * Stand-in for the metrics SDK's entry of its real-time monitor (a metrics service): the monitor
 * is not rebuilt; the stand-in only keeps whether it runs.
 */
package com.meituan.metrics;

import android.util.Log;

public final class Metrics {

    private static final String TAG = "Metrics";
    private static final Metrics INSTANCE = new Metrics();

    private volatile boolean monitoring;

    private Metrics() {
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public void startMonitor() {
        monitoring = true;
        Log.i(TAG, "monitor started");
    }

    public void stopMonitor() {
        monitoring = false;
        Log.i(TAG, "monitor stopped");
    }
}
