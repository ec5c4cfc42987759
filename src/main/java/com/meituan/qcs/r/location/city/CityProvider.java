package com.meituan.qcs.r.location.city;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.android.location.interceptor.city.CityInterceptor;

/**
 * Reads the city from a fix that carries one (the Meituan location SDK sends the city id and
 * name). The SDK has one id for the city; it serves as the city code too. An id of "0" means the
 * SDK knew no city.
 */
public final class CityProvider implements CityInterceptor.Provider<CityInfo> {

    @Nullable
    @Override
    public CityInfo getCity(@NonNull QcsLocation location) {
        if (TextUtils.isEmpty(location.cityId) || "0".equals(location.cityId)) {
            return null;
        }
        return new CityInfo(location.cityId, location.city, location.cityId);
    }
}
