package com.meituan.qcs.android.location.client;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A one-shot location request, answered by {@link SingleLocationRequester}.
 */
public final class LocationRequest {
    /** How long to wait for a fix that meets the request, in milliseconds. */
    public long timeout = TimeUnit.SECONDS.toMillis(5);
    /** Whether a satellite fix is wanted. */
    public boolean useGps;
    /** How long to wait for a satellite fix before any valid fix will do, in milliseconds. */
    public long waitGpsTime;
    /** Whether the fix must carry a city. */
    public boolean needCity;
    /** Whether a single fix is wanted. */
    public boolean once;
    /** Whether a fresh fix is wanted. */
    public boolean forceRefresh;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("timeout", timeout);
        map.put("use_gps", useGps);
        map.put("wait_gps_time", waitGpsTime);
        map.put("need_city", needCity);
        map.put("once", once);
        map.put("force_refresh", forceRefresh);
        return map;
    }

    public static final class Builder {
        public boolean once;
        public boolean forceRefresh;

        public LocationRequest build() {
            LocationRequest request = new LocationRequest();
            request.once = once;
            request.forceRefresh = forceRefresh;
            return request;
        }
    }
}
