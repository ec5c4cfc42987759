package com.meituan.qcs.r.navigation;

/**
 * Navigation settings, set at start and from the remote config.
 */
public final class NaviSettings {
    private static final NaviSettings INSTANCE = new NaviSettings();

    /** Which navigation engine strategy to use. */
    public volatile int naviStrategy;
    /** Whether navigation also reports its fixes through the location SDK. */
    public volatile boolean useExtraLocationProvider;
    public volatile String appName;

    private NaviSettings() {
    }

    public static NaviSettings getInstance() {
        return INSTANCE;
    }
}
