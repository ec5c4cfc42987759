/*
 * Stands in for the log of the RTMP voice-streaming SDK; lines go to the Android log.
 */
package com.meituan.rtmp.base;

import android.util.Log;

public final class RtmpLog {

    private static final String TAG = "RtmpLog";

    private RtmpLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
