/*
 * Stand-in for the map SDK's polyline options: the points of a line to draw. Nothing is drawn, so
 * its width and colour are not kept.
 */
package com.meituan.qcs.android.map.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
