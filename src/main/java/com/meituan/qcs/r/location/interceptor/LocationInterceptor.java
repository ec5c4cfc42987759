package com.meituan.qcs.r.location.interceptor;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationFilter;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Marks the fixes that come from a mock location provider, so that quality counts can tell them
 * apart. The fix is passed on otherwise unchanged.
 */
public final class LocationInterceptor implements LocationFilter {

    @SuppressWarnings("deprecation")
    @Override
    public QcsLocation filter(@NonNull QcsLocation location, @NonNull LocationRequest2 request) {
        if (location.isFromMockProvider()) {
            location.mock = true;
        }
        return location;
    }
}
