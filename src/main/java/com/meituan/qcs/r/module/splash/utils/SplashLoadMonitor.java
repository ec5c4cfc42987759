package com.meituan.qcs.r.module.splash.utils;

import com.meituan.qcs.logger.Logger;

/**
 * Reports whether the splash ad's image had loaded when the splash moved on.
 */
public final class SplashLoadMonitor {

    private static final String TAG = "SplashLoadMonitor";

    private static final SplashLoadMonitor INSTANCE = new SplashLoadMonitor();

    private SplashLoadMonitor() {
    }

    public static SplashLoadMonitor getInstance() {
        return INSTANCE;
    }

    public void reportLoadSuccess() {
        Logger.i(TAG, "splash ad loaded");
    }

    /**
     * @param reason why the image is missing, e.g. "error_load_failed"
     */
    public void reportLoadFailure(String reason) {
        Logger.i(TAG, "splash ad not loaded: " + reason);
    }
}
