/*
 * Stand-in for the navigation engine's route: id, points and total length in metres.
 */
package com.meituan.qcs.android.navi.base.entry;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

public class NaviRouteInfo {
    public List<LatLng> routePoints;
    private final String routeId;
    private final int totalLength;

    public NaviRouteInfo(String routeId, List<LatLng> routePoints, int totalLength) {
        this.routeId = routeId;
        this.routePoints = routePoints;
        this.totalLength = totalLength;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getTotalLength() {
        return totalLength;
    }
}
