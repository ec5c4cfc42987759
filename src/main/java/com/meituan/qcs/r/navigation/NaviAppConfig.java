package com.meituan.qcs.r.navigation;

/**
 * What the app tells navigation about itself.
 */
public final class NaviAppConfig {
    private static final NaviAppConfig INSTANCE = new NaviAppConfig();

    public volatile AppIdProvider appIdProvider;

    private NaviAppConfig() {
    }

    public static NaviAppConfig getInstance() {
        return INSTANCE;
    }
}
