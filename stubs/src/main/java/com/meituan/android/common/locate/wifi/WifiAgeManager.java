/*
 * Stand-in for the locate SDK's Wi-Fi age keeper: how long each access point has been seen.
 */
package com.meituan.android.common.locate.wifi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The age of an access point: milliseconds since it was first asked about.
 */
public final class WifiAgeManager {
    private static final WifiAgeManager INSTANCE = new WifiAgeManager();

    private final Map<String, Long> firstSeen = new ConcurrentHashMap<>();

    private WifiAgeManager() {
    }

    public static WifiAgeManager getInstance() {
        return INSTANCE;
    }

    public long getWifiAge(String bssid) {
        Long first = firstSeen.putIfAbsent(bssid, System.currentTimeMillis());
        return first == null ? 0 : System.currentTimeMillis() - first;
    }
}
