/*
 * Stand-in for the metrics SDK's recorder of named start-up points. The upload is not rebuilt:
 * each point keeps its time since the recorder was made, and commit writes the points kept so far
 * to android.util.Log and starts over.
 */
package com.meituan.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MetricsRecorder {

    private static final String TAG = "Metrics";
    private static final MetricsRecorder INSTANCE = new MetricsRecorder();

    private final long startTime = SystemClock.elapsedRealtime();
    private final Map<String, Long> points = new LinkedHashMap<>();

    private MetricsRecorder() {
    }

    public static MetricsRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized MetricsRecorder record(String name) {
        points.put(name, SystemClock.elapsedRealtime() - startTime);
        return this;
    }

    public synchronized void commit() {
        Log.d(TAG, "points " + points);
        points.clear();
    }
}
