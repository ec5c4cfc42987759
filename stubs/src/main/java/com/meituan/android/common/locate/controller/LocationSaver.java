/*
 * Stand-in for the locate SDK's location saver: the last fix of the network locator is kept in
 * the SDK's preferences.
 */
package com.meituan.android.common.locate.controller;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.reporter.LocateReporter;

/**
 * Saves the last fix (coordinates, accuracy, time).
 */
public final class LocationSaver {

    private LocationSaver() {
    }

    public static void save(Context context, Location location) {
        if (location == null) {
            return;
        }
        LocateReporter.getEditor()
                .putString("last_location", location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + "," + location.getTime())
                .apply();
    }
}
