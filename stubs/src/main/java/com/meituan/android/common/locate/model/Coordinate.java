/*
 * Stand-in for the locate SDK's coordinate: a point given by latitude and longitude in degrees.
 */
package com.meituan.android.common.locate.model;

/**
 * A point: latitude and longitude in degrees.
 */
public final class Coordinate {
    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
