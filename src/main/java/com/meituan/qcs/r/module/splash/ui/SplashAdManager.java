package com.meituan.qcs.r.module.splash.ui;

import android.support.annotation.Nullable;

/**
 * Holds the ad the splash shows.
 */
public final class SplashAdManager {

    private static final SplashAdManager INSTANCE = new SplashAdManager();

    /** The ad on show; null while there is none. */
    @Nullable
    public SplashAd currentAd;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * One splash ad.
     */
    public static class SplashAd {

        public int adId;
    }
}
