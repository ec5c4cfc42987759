/*
 * Stands in for the statistics reporter of the RTMP voice-streaming SDK (a metrics service);
 * reports go to the Android log.
 */
package com.meituan.rtmp.base.report;

import android.util.Log;

import java.util.Map;

public final class StatReporter {

    private static final String TAG = "StatReporter";

    private StatReporter() {
    }

    public static void reportResult(int type, int code, int extra) {
        Log.i(TAG, "result type " + type + " code " + code + " extra " + extra);
    }

    public static void reportEvent(String category, int eventId, Map values) {
        Log.i(TAG, "event " + category + " " + eventId + " " + values);
    }
}
