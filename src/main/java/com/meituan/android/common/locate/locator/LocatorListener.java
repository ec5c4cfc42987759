/*
 * Declares what a locator reports to its listener: start, stop, GPS info and location changes,
 * plus shared timeout and distance constants.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.provider.GpsInfo;

/**
 * Listener interface for locators.
 */
public interface LocatorListener {

    static final long TIMEOUT_MS = 10000L;
    static final float DISTANCE_THRESHOLD = 15.0f;

    void onStart();

    void onStop();

    void onGpsInfo(GpsInfo info);

    void onLocationChanged(Location location);
}
