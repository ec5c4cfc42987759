package com.meituan.qcs.r.android.strategy;

import com.meituan.qcs.logger.Logger;

/**
 * Runs the app's strategies; started once, late in the main process start.
 */
public final class StrategyManager {
    private static final String TAG = "StrategyManager";
    private static final StrategyManager INSTANCE = new StrategyManager();

    private volatile boolean started;

    private StrategyManager() {
    }

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the strategies; later calls do nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Logger.i(TAG, "strategies started");
    }

    public boolean isStarted() {
        return started;
    }
}
