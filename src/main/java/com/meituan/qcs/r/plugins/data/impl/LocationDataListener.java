package com.meituan.qcs.r.plugins.data.impl;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * The location client's listener for the location data of the Flutter pages. No Flutter page
 * reads location data in this build, so the fixes are not kept.
 */
public final class LocationDataListener implements LocationCallback {

    @Override
    public void onLocationChanged(@NonNull QcsLocation location) {
    }
}
