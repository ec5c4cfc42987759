/*
 * Reports whether the GPS location provider is on, asking the system location service through the
 * context held by AppContextHolder.
 */
package com.meituan.qcs.r.module.homepage.utils;

import android.content.Context;
import android.location.LocationManager;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * The state of the device's GPS.
 */
public final class GpsUtils {

    private GpsUtils() {
    }

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
