/*
 * Stand-in for the metrics SDK's manager. React Native (MRN) pages do not exist in this app, so
 * there is no MRN information.
 */
package com.meituan.metrics;

import java.util.Collections;
import java.util.Map;

public final class MetricsManager {

    private static final MetricsManager INSTANCE = new MetricsManager();

    private MetricsManager() {
    }

    public static MetricsManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getMrnInfo() {
        return Collections.emptyMap();
    }
}
