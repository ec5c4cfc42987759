package com.meituan.qcs.r.navigation.componentview.map;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.List;

/**
 * Points the camera must keep in view, by kind. Valid with a type and at least one point.
 */
public class LockMapData {
    public Type type;
    public List<LatLng> points;

    public LockMapData(Type type, List<LatLng> points) {
        this.type = type;
        this.points = points;
    }

    public boolean isValid() {
        return type != null && points != null && !points.isEmpty();
    }

    @Override
    public String toString() {
        return "LockMapData{type=" + type + ", points=" + points + "}";
    }

    /**
     * Kinds of lock points.
     */
    public enum Type {
        /** The destination. */
        END,
        /** The part of the route still to drive. */
        RETAIN_ROUTE
    }
}
