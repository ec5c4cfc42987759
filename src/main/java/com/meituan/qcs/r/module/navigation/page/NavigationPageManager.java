package com.meituan.qcs.r.module.navigation.page;

/**
 * Holds the navigation page's settings, which the app sets at start.
 */
public final class NavigationPageManager {

    private static final NavigationPageManager INSTANCE = new NavigationPageManager();

    public volatile AppContext pageConfig;

    private NavigationPageManager() {
    }

    public static NavigationPageManager getInstance() {
        return INSTANCE;
    }
}
