package com.meituan.qcs.r.module.onroad;

/**
 * Holds the on-road (in-trip) pages' settings, which the app sets at start.
 */
public final class OnRoadManager {

    private static final OnRoadManager INSTANCE = new OnRoadManager();

    public volatile Config onRoadConfig;

    private OnRoadManager() {
    }

    public static OnRoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The app's settings for the on-road pages.
     */
    public interface Config {
    }
}
