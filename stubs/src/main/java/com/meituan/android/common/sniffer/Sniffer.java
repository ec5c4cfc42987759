/*
 * Stand-in for the sniffer SDK, which reports events of a module to the monitoring service. The
 * upload is not rebuilt: each event goes to android.util.Log.
 */
package com.meituan.android.common.sniffer;

import android.util.Log;

public final class Sniffer {

    private static final String TAG = "Sniffer";
    private static final Sniffer INSTANCE = new Sniffer();

    private Sniffer() {
    }

    public static Sniffer getInstance() {
        return INSTANCE;
    }

    public void report(String module, String type, String describe) {
        Log.i(TAG, module + "/" + type + ": " + describe);
    }

    public void reportFailure(String module, String type, String describe) {
        Log.e(TAG, module + "/" + type + " failure: " + describe);
    }
}
