/*
 * Stand-in for the map SDK's factory of camera moves.
 */
package com.meituan.qcs.android.map.factory;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(null, Float.NaN, bounds, left, right, top, bottom);
    }
}
