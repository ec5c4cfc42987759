/*
 * Stand-in for the navigation engine's view settings: the route margin and map rotation (the
 * stand-in map does not rotate).
 */
package com.meituan.qcs.android.navi.base;

public class NaviViewSetting {
    /** Last route margin set: left, top, right, bottom; null before the first. */
    public volatile int[] routeMargin;

    public void setRouteMargin(int left, int top, int right, int bottom) {
        routeMargin = new int[]{left, top, right, bottom};
    }

    public boolean isMapRotateEnabled() {
        return false;
    }
}
