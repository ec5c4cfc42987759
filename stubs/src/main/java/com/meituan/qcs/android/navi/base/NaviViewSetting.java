/*
 * Stand-in for the navigation engine's view settings: the route margin and map rotation.
 */
package com.meituan.qcs.android.navi.base;

public class NaviViewSetting {
    /** Last route margin set: left, top, right, bottom; null before the first. */
    public volatile int[] routeMargin;
    private volatile boolean mapRotateEnabled;

    public void setRouteMargin(int left, int top, int right, int bottom) {
        routeMargin = new int[]{left, top, right, bottom};
    }

    public boolean isMapRotateEnabled() {
        return mapRotateEnabled;
    }

    public void setMapRotateEnabled(boolean enabled) {
        mapRotateEnabled = enabled;
    }
}
