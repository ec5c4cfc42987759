package com.meituan.qcs.r.android.report;

import com.meituan.qcs.logger.Logger;

/**
 * Reports a metric: a key and the code it ended with. The metrics upload is not part of this
 * build, so each report is written to the log.
 */
public final class MetricsReporter {

    private static final String TAG = "MetricsReporter";
    private static final MetricsReporter INSTANCE = new MetricsReporter();

    private MetricsReporter() {
    }

    public static MetricsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String key, int code) {
        Logger.i(TAG, key + " = " + code);
    }
}
