/*
 * Writes kitefly's debug, info and error messages to logcat under one fixed tag, with no
 * debug-mode check.
 */
package com.meituan.android.common.kitefly;

import android.util.Log;

/**
 * Log output of kitefly.
 */
final class MLog {

    private static final String TAG = "KiteFly";

    private MLog() {
    }

    static void d(String message) {
        Log.d(TAG, message);
    }

    static void i(String message) {
        Log.i(TAG, message);
    }

    static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
