/*
 * Stand-in for the map SDK's marker options: the position of the marker.
 */
package com.meituan.qcs.android.map.model;

public final class MarkerOptions {
    public LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
