/*
 * Stand-in for the locate SDK's result type: a location with the fix it wraps.
 */
package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A result of the locate SDK. {@link #location} is the fix it wraps.
 */
public class LocationResult extends Location {
    public Location location;

    public LocationResult(Location location) {
        super(location);
        this.location = location;
    }

    /**
     * Hears of the results of the SDK's client.
     */
    public interface LocationListener {
        /**
         * @return whether the listener goes on listening
         */
        boolean onLocationGot(LocationResult result);
    }
}
