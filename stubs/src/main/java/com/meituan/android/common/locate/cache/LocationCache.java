/*
 * Stand-in for the locate SDK's location cache (a database of past answers keyed by the Wi-Fi and
 * cell snapshot). It is not rebuilt: the cache stays off, so every locate asks the locate server.
 */
package com.meituan.android.common.locate.cache;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.locator.GearsLocator;

/**
 * The network locator's cache of past answers. It is off ({@link #enabled} false): it finds
 * nothing and keeps nothing.
 */
public final class LocationCache {
    public boolean enabled;

    public LocationCache(Context context) {
    }

    public void init() {
    }

    public Location getCachedLocation(GearsLocator.RequestRecord record) {
        return null;
    }

    public void put(GearsLocator.RequestRecord record, GearsLocator.LocateSnapshot snapshot) {
    }

    public void closeDatabase() {
    }
}
