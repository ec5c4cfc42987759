/*
 * Stand-in for the metrics SDK's entry class (obfuscated name). The metrics upload is not
 * rebuilt: init and the app's listener change nothing, and a reported exception goes to
 * android.util.Log.
 */
package com.meituan.metrics;

import android.content.Context;
import android.util.Log;

public final class b {

    private static final String TAG = "Metrics";
    private static final b INSTANCE = new b();

    /** A switch of the SDK that the app turns off before init. */
    public static boolean c;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    /**
     * Reports a caught exception of the given kind from the given source.
     */
    public static void a(Throwable throwable, int type, String source, boolean flag) {
        Log.e(TAG, "exception " + type + " from " + source, throwable);
    }

    public b a(Context appContext, Object metricsConfig) {
        return this;
    }

    public b a(Object metricsListener) {
        return this;
    }
}
