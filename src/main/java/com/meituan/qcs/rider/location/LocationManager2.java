package com.meituan.qcs.rider.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.location.city.CityProvider;

/**
 * The app's last known location and city. It sits among the filters of the shared location
 * client ({@link LocationManager3}), keeps each valid fix it sees and passes every fix on unchanged.
 * The city filter runs after it and fills the city into the same fix.
 */
public final class LocationManager2 implements LocationFilter {
    private static final LocationManager2 INSTANCE = new LocationManager2();

    private final CityProvider cityProvider = new CityProvider();
    private volatile QcsLocation lastLocation;

    private LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    @Override
    public QcsLocation filter(@NonNull QcsLocation location, @NonNull LocationRequest2 request) {
        if (location.isValid()) {
            lastLocation = location;
        }
        return location;
    }

    /**
     * The last valid fix, or an invalid empty fix before the first one.
     */
    @NonNull
    public QcsLocation getLocation() {
        QcsLocation location = lastLocation;
        return new QcsLocation(location == null ? QcsLocation.EMPTY : location);
    }

    @NonNull
    public QcsLocation getLastLocation() {
        return getLocation();
    }

    @NonNull
    public QcsLocation getCurrentLocation() {
        return getLocation();
    }

    /**
     * The city of the last valid fix, or null while no fix with a city has arrived.
     */
    @Nullable
    public CityInfo getCityInfo() {
        QcsLocation location = lastLocation;
        return location == null ? null : cityProvider.getCity(location);
    }

    @Nullable
    public CityInfo getCity() {
        return getCityInfo();
    }

    @Nullable
    public CityInfo getCurrentCity() {
        return getCityInfo();
    }
}
