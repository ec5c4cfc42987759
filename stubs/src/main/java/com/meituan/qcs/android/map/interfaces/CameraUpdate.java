/*
 * Stand-in for the map SDK's camera move: either a centre (with or without a zoom), or a box to
 * fit inside the padding left, right, top and bottom.
 */
package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;

public final class CameraUpdate {
    /** Centre of the move, or null for a fit to bounds. */
    public final LatLng target;
    /** Zoom level, or NaN to keep the zoom. */
    public final float zoom;
    public final LatLngBounds bounds;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;

    public CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }
}
