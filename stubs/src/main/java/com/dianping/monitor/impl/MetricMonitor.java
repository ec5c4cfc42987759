/*
 * Stand-in for the monitor SDK's metrics reporter of an app id. There is no metrics server here:
 * it keeps the values and tags added to it and writes them to the log on send, which starts the
 * next batch.
 */
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetricMonitor {

    private static final String TAG = "MetricMonitor";

    private final int appId;
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private final Map<String, String> tags = new LinkedHashMap<>();

    public MetricMonitor(int appId, Context context) {
        this.appId = appId;
    }

    public MetricMonitor addValues(String key, List<Float> list) {
        List<Float> kept = values.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            values.put(key, kept);
        }
        kept.addAll(list);
        return this;
    }

    public MetricMonitor addTag(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public void send() {
        Log.i(TAG, "app " + appId + " send " + values + " tags " + tags);
        values.clear();
        tags.clear();
    }
}
