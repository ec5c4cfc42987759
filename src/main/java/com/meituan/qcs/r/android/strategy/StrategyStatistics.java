/*
 * Logs whether StrategyManager has been started, reading its volatile flag at call time, so a
 * report made before start logs false.
 */
package com.meituan.qcs.r.android.strategy;

import android.content.Context;

import com.meituan.qcs.logger.Logger;

/**
 * Reports the state of the strategies after start.
 */
public final class StrategyStatistics {
    private static final String TAG = "StrategyStatistics";

    private StrategyStatistics() {
    }

    public static void report(Context context) {
        Logger.i(TAG, "strategies started: " + StrategyManager.getInstance().isStarted());
    }
}
