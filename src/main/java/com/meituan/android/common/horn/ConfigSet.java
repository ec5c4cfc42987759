package com.meituan.android.common.horn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configs of one fetch: for each config name its version and the time it was fetched.
 */
public final class ConfigSet {

    private final String key;
    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private final Map<String, Long> times = new ConcurrentHashMap<>();

    public ConfigSet(String key) {
        this.key = key;
    }

    public void put(String name, String version, long time) {
        versions.put(name, version);
        times.put(name, time);
    }

    public String getKey() {
        return key;
    }

    public String getConfigVersion(String name) {
        return versions.get(name);
    }

    /**
     * When the config was fetched, in milliseconds; 0 when it never was.
     */
    public long getTime(String name) {
        Long time = times.get(name);
        return time == null ? 0L : time;
    }
}
