/*
 * Stand-in for the metrics SDK's page speed meter, which times the phases of a page (create,
 * start, resume, interactive). The upload is not rebuilt: each phase keeps its time since the
 * meter was made, and reportInteractive writes them to android.util.Log.
 */
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpeedMeter {

    private static final String TAG = "SpeedMeter";

    private final String page;
    private final long startTime = SystemClock.elapsedRealtime();
    private final Map<String, Long> phases = new LinkedHashMap<>();

    private SpeedMeter(String page) {
        this.page = page;
    }

    /** A new meter for the given page (an Activity or other page object). */
    public static SpeedMeter getInstance(Object page) {
        return new SpeedMeter(page == null ? "" : page.getClass().getSimpleName());
    }

    public synchronized void markPhase(String phase) {
        phases.put(phase, SystemClock.elapsedRealtime() - startTime);
    }

    public synchronized void reportInteractive() {
        Log.d(TAG, page + " " + phases);
    }
}
