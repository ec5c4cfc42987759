package com.meituan.qcs.qcsfluttermap.controller;

import com.meituan.qcs.android.map.interfaces.Polyline;

/**
 * A polyline drawn for Flutter.
 */
public class PolylineWrapper {
    private final Polyline polyline;

    public PolylineWrapper(Polyline polyline) {
        this.polyline = polyline;
    }

    public void remove() {
        polyline.remove();
    }

    /**
     * The map's id of the polyline.
     */
    public String getId() {
        return polyline.getId();
    }
}
