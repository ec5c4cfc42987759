/*
 * Wraps one preferences file with a getter for each key and two batch savers. Reads fall back to
 * fixed defaults when a key was never written. MockLocationController reads the mock position from
 * here, and LbsManager reads the switches when the mock is turned on or off.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The LBS dev settings, kept in the "lbs_debug" preferences: the map and location SDK chosen, the
 * mock location and its switches, and the navigation mocks and target.
 */
public class MockLocationSettings {

    /** The preferences the LBS dev page writes directly. */
    public final SharedPreferences preferences;

    public MockLocationSettings(Context context) {
        // Uses the application context, so holding these settings does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("lbs_debug", Context.MODE_PRIVATE);
    }

    /** 1 Tencent, 2 AMap, 0 not chosen. */
    public int getMapSdk() {
        return preferences.getInt("map_sdk", 0);
    }

    /** 1 Tencent, 2 AMap, 0 not chosen. */
    public int getLocSdk() {
        return preferences.getInt("loc_sdk", 0);
    }

    public boolean isMockLocationEnabled() {
        return preferences.getBoolean("mock_loc_enable", false);
    }

    public boolean isMockLocationFail() {
        return preferences.getBoolean("mock_loc_fail", false);
    }

    public double getMockLatitude() {
        // SharedPreferences has no double type, so coordinates are stored as the raw long bits of
        // the double; the default decodes back to 0.0, so an unset position reads as latitude 0,
        // longitude 0.
        return Double.longBitsToDouble(preferences.getLong("mock_loc_lat", Double.doubleToLongBits(0d)));
    }

    public double getMockLongitude() {
        return Double.longBitsToDouble(preferences.getLong("mock_loc_lng", Double.doubleToLongBits(0d)));
    }

    public int getMockAccuracy() {
        return preferences.getInt("mock_loc_acc", 0);
    }

    public String getMockProvider() {
        // Null when never saved; MockLocationController then keeps the provider of the device's
        // fix.
        return preferences.getString("mock_loc_provider", null);
    }

    public String getMockName() {
        return preferences.getString("mock_loc_name", "");
    }

    /** How far, in metres, each mock fix may stray from the mock position. */
    public int getMockRandom() {
        // The default 0 gives no stray, and MockLocationController then puts each fix exactly on
        // the mock position.
        return preferences.getInt("mock_loc_random", 0);
    }

    public void saveMockLocation(double lat, double lng, int accuracy, String provider, String name, int random) {
        // All six values go through one editor and one apply, so they are committed together and
        // written to disk in the background; a read right after still sees them in memory.
        preferences.edit()
                .putLong("mock_loc_lat", Double.doubleToLongBits(lat))
                .putLong("mock_loc_lng", Double.doubleToLongBits(lng))
                .putInt("mock_loc_acc", accuracy)
                .putString("mock_loc_provider", provider)
                .putString("mock_loc_name", name)
                .putInt("mock_loc_random", random)
                .apply();
    }

    public boolean isNaviRouteEnabled() {
        return preferences.getBoolean("mock_loc_navi_route", false);
    }

    public boolean isNaviOffRoute() {
        return preferences.getBoolean("mock_loc_navi_route_off", false);
    }

    public int getNaviSpeed() {
        return preferences.getInt("mock_loc_navi_speed", 0);
    }

    public boolean isNaviSimulateEnabled() {
        return preferences.getBoolean("mock_navi_simulate", false);
    }

    public boolean isNaviFailEnabled() {
        return preferences.getBoolean("mock_navi_fail", false);
    }

    public double getNaviLatitude() {
        return Double.longBitsToDouble(preferences.getLong("mock_navi_lat", Double.doubleToLongBits(0d)));
    }

    public double getNaviLongitude() {
        return Double.longBitsToDouble(preferences.getLong("mock_navi_lng", Double.doubleToLongBits(0d)));
    }

    public String getNaviPoiId() {
        return preferences.getString("mock_navi_poi_id", null);
    }

    public String getNaviName() {
        return preferences.getString("mock_navi_name", null);
    }

    public void saveNaviTarget(double lat, double lng, String poiId, String name) {
        // Saves the navigation target the same way, with the coordinates as long bits; a null POI
        // id or name removes that key.
        preferences.edit()
                .putLong("mock_navi_lat", Double.doubleToLongBits(lat))
                .putLong("mock_navi_lng", Double.doubleToLongBits(lng))
                .putString("mock_navi_poi_id", poiId)
                .putString("mock_navi_name", name)
                .apply();
    }
}
