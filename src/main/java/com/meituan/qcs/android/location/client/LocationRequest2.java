/*
 * Carries the interval and flags of a continuous request, which toMap exports for reports; the
 * nested builder makes one, and BaseLocationProvider starts from a builder-made default.
 */
package com.meituan.qcs.android.location.client;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A continuous location request: how often fixes are wanted and which kinds.
 */
public final class LocationRequest2 {
    public long interval;
    public boolean useGps;
    public boolean foreground;
    public boolean onceRequest;

    /**
     * Keys are snake_case report names, and the interval goes in as set, in milliseconds.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("interval", interval);
        map.put("use_gps", useGps);
        map.put("foreground", foreground);
        map.put("once_request", onceRequest);
        return map;
    }

    public static final class LocationConfigBuilder {
        /**
         * The builder's default is one second (1000 ms), while a request made with new has
         * interval 0.
         */
        public long interval = TimeUnit.SECONDS.toMillis(1);
        public boolean useGps;
        public boolean foreground;
        public boolean onceRequest;

        public LocationConfigBuilder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /**
         * Same as setInterval; both return the builder, so calls chain.
         */
        public LocationConfigBuilder interval(long interval) {
            return setInterval(interval);
        }

        /**
         * Copies each builder field into a fresh request, so changing the builder afterwards
         * leaves built requests as they are.
         */
        public LocationRequest2 build() {
            LocationRequest2 request = new LocationRequest2();
            request.interval = interval;
            request.useGps = useGps;
            request.foreground = foreground;
            request.onceRequest = onceRequest;
            return request;
        }
    }
}
