package com.meituan.qcs.android.location.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of a whole {@link LocationClient}; built with {@link ClientOptionBuilder}.
 */
public class ClientOption {
    /** Interval between fixes for every listener, in milliseconds; 0 or less means the default. */
    public long interval;
    /** When a fix is invalid, tell the listeners the last valid one instead. */
    public boolean keepLastValidLocation;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_interval", interval);
        map.put("keep_last_valid_location", keepLastValidLocation);
        return map;
    }
}
