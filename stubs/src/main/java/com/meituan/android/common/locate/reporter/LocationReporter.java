/*
 * Stand-in for the locate SDK's location reporter, which uploads the fixes it is given to the
 * SDK's collection server. The upload is not rebuilt: the fixes are logged.
 */
package com.meituan.android.common.locate.reporter;

import android.location.Location;
import android.util.Log;

/**
 * Takes the network locator's fixes for upload.
 */
public final class LocationReporter {
    private static final LocationReporter INSTANCE = new LocationReporter();

    private LocationReporter() {
    }

    public static LocationReporter getInstance() {
        return INSTANCE;
    }

    public void report(Location location) {
        Log.i("LocationReporter", location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude() + " " + location.getAccuracy());
    }
}
