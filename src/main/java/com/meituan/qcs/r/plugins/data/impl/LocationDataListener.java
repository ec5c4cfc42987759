package com.meituan.qcs.r.plugins.data.impl;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Keeps the newest valid fix of the location client as the location data of the Flutter pages.
 */
public final class LocationDataListener implements LocationCallback {
    private static volatile QcsLocation location;

    @Override
    public void onLocationChanged(@NonNull QcsLocation location) {
        if (location.isValid()) {
            LocationDataListener.location = location;
        }
    }
}
