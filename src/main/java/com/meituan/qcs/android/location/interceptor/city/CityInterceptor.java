package com.meituan.qcs.android.location.interceptor.city;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Gives every valid fix of a client its city. The city comes from the {@link Provider}; a fix the
 * provider finds no city for gets the last city found, since consecutive fixes lie in the same
 * city.
 *
 * @param <T> the city type of the provider
 */
public class CityInterceptor<T extends CityInfo> implements LocationFilter {

    /**
     * Finds the city of a fix.
     */
    public interface Provider<T extends CityInfo> {
        @Nullable
        T getCity(@NonNull QcsLocation location);
    }

    private Provider<T> cityProvider;
    private T lastCity;

    public void setCityProvider(Provider<T> cityProvider) {
        this.cityProvider = cityProvider;
    }

    /**
     * Adds this interceptor to the filters of the client.
     */
    public void attach(LocationClient client) {
        client.addFilter(this);
    }

    @Override
    public QcsLocation filter(@NonNull QcsLocation location, @NonNull LocationRequest2 request) {
        if (cityProvider == null || !location.isValid()) {
            return location;
        }
        T city = cityProvider.getCity(location);
        if (city != null) {
            lastCity = city;
        }
        if (lastCity != null) {
            location.cityId = lastCity.getCityId();
            location.city = lastCity.getCityName();
        }
        return location;
    }
}
