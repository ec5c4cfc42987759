package com.meituan.qcs.r.navigation;

/**
 * The navigation mocks of the LBS dev tools: a simulated drive along the route, and navigation
 * that fails to start.
 */
public final class NaviMockManager {

    private static final NaviMockManager INSTANCE = new NaviMockManager();

    private volatile boolean simulateEnabled;
    private volatile boolean failEnabled;

    private NaviMockManager() {
    }

    public static NaviMockManager getInstance() {
        return INSTANCE;
    }

    public void setSimulateEnabled(boolean enabled) {
        simulateEnabled = enabled;
    }

    public void setFailEnabled(boolean enabled) {
        failEnabled = enabled;
    }
}
