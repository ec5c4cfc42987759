package com.meituan.qcs.r.navigation;

/**
 * Takes the listeners of the app's navigation. A Listener hears of no event yet, so none is kept.
 */
public final class NavigationManager {

    private static final NavigationManager INSTANCE = new NavigationManager();

    private NavigationManager() {
    }

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
    }

    /**
     * A listener of the app's navigation.
     */
    public interface Listener {
    }
}
