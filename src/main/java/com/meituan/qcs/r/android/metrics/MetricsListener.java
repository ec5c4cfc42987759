package com.meituan.qcs.r.android.metrics;

/**
 * Listener handed to the metrics collector at app start.
 */
public final class MetricsListener {
}
