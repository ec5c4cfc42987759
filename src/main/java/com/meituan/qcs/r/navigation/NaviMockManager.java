package com.meituan.qcs.r.navigation;

/**
 * The navigation mocks of the LBS dev tools: a simulated drive along the route, and navigation
 * that fails to start. The navigation engine of this build takes no mock, so the switches are not
 * kept.
 */
public final class NaviMockManager {

    private static final NaviMockManager INSTANCE = new NaviMockManager();

    private NaviMockManager() {
    }

    public static NaviMockManager getInstance() {
        return INSTANCE;
    }

    public void setSimulateEnabled(boolean enabled) {
    }

    public void setFailEnabled(boolean enabled) {
    }
}
