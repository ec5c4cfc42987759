package com.meituan.qcs.r.module.navigation.page;

/**
 * Holds the navigation page's settings, which the app sets at start.
 */
public final class NavigationPageManager {

    private static final NavigationPageManager INSTANCE = new NavigationPageManager();

    public volatile AppContext pageConfig;
    /** The navigation page on screen, or null. */
    public volatile NavigationPage currentPage;

    private NavigationPageManager() {
    }

    public static NavigationPageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The settings the app set at start; a page made before that gets the defaults.
     */
    public AppContext getAppContext() {
        AppContext config = pageConfig;
        return config != null ? config : new AppContext() {
        };
    }
}
