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

    public void report(String module, String type, String describe, String extra) {
        Log.i(TAG, module + "/" + type + ": " + describe + " " + extra);
    }

    /** Reports an event that went as expected. */
    public void reportSuccess(String module, String type, String describe) {
        report(module, type, "success " + describe);
    }

    /** Reports an event that went wrong. */
    public void reportFailure(String module, String type, String describe) {
        report(module, type, "failure " + describe);
    }

    /** Tracks an event of a module. */
    public void track(String business, String module, String type) {
        report(module, type, business);
    }

    /** Tracks an event of a module with a description and extra text. */
    public void track(String business, String module, String type, String describe, String extra) {
        report(module, type, business + " " + describe + " " + extra);
    }

    /** Reports an event that went wrong, with the error's message and extra data. */
    public void reportFailure(String module, String type, String describe, String message, String extra) {
        report(module, type, "failure " + describe + " " + message, extra);
    }

    /** Reports a normal step of a process. */
    public void reportNormal(String module, String type, String describe) {
        report(module, type, "normal " + describe);
    }

    /** Reports an abnormal step of a process. */
    public void reportAbnormal(String module, String type, String describe) {
        report(module, type, "abnormal " + describe);
    }
}
