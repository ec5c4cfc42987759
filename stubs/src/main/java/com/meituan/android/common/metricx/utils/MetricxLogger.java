/*
 * Stand-in for the metricx SDK's own logger: errors go to android.util.Log.
 */
package com.meituan.android.common.metricx.utils;

import android.util.Log;

public final class MetricxLogger {

    private static final String TAG = "Metricx";
    private static final MetricxLogger INSTANCE = new MetricxLogger();

    private MetricxLogger() {
    }

    public static MetricxLogger getInstance() {
        return INSTANCE;
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
