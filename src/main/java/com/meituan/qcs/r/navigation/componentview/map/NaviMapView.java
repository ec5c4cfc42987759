package com.meituan.qcs.r.navigation.componentview.map;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.qcs.android.navi.NaviEngine;

/**
 * The map of a navigation session: the monitor that keeps the route in the map rect.
 */
public class NaviMapView {
    @NonNull
    private final MapRectMonitor rectMonitor;

    public NaviMapView(@NonNull NaviEngine engine, View mapRect) {
        this.rectMonitor = new MapRectMonitor(engine, mapRect);
    }

    @NonNull
    public MapRectMonitor getRectMonitor() {
        return rectMonitor;
    }
}
