package com.meituan.qcs.r.android.metrics;

import android.content.Context;

/**
 * Config handed to the metrics collector at app start. The metrics upload is not part of this
 * build, so nothing is kept for flush to send.
 */
public final class MetricsConfig {

    public MetricsConfig(Context context) {
    }

    /**
     * Sends the metrics collected so far. Nothing is collected here, so there is nothing to send.
     */
    public void flush() {
    }
}
