/*
 * Stand-in for the map SDK's heat point: a place and its weight.
 */
package com.meituan.qcs.android.map.model;

public final class HeatPoint {
    public final LatLng point;
    public final double intensity;

    public HeatPoint(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }
}
