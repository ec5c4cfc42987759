package com.meituan.qcs.r.navigation;

/**
 * Which map and navigation engine the screens use; it follows the navigation strategy in force.
 */
public final class NaviMapTypeManager {
    private static final NaviMapTypeManager INSTANCE = new NaviMapTypeManager();

    private NaviMapTypeManager() {
    }

    public static NaviMapTypeManager getInstance() {
        return INSTANCE;
    }

    public int getMapType() {
        return NaviSettings.getInstance().naviStrategy;
    }
}
