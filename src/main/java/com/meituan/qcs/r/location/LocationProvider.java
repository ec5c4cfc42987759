package com.meituan.qcs.r.location;

import com.meituan.qcs.r.location.city.CityInfo;
import com.meituan.qcs.rider.location.LocationManager2;

/**
 * The driver's location for the app's pages, from the location client (LocationManager2).
 */
public final class LocationProvider {

    private static final LocationProvider INSTANCE = new LocationProvider();

    private LocationProvider() {
    }

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The city of the last fix, or null while no fix with a city has arrived.
     */
    public CityInfo getCurrentCity() {
        com.meituan.qcs.android.location.interceptor.city.CityInfo city = LocationManager2.getInstance().getCurrentCity();
        return city == null ? null : new CityInfo(city.getCityName());
    }
}
