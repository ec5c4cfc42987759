package com.meituan.android.common.fingerprint.info;

/**
 * The location that goes into the fingerprint: latitude and longitude.
 */
public final class LocationInfo {

    public final double latitude;
    public final double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
