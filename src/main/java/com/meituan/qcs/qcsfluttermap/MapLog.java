/*
 * Sends the Flutter map and navigation bridges' messages to Logger under one tag, at a level
 * chosen by method.
 */
package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.logger.Logger;

/**
 * Log of the Flutter map and navigation bridges.
 */
public final class MapLog {
    private static final String TAG = "QcsFlutterMap";

    private MapLog() {
    }

    public static void log(String message) {
        // Written at DEBUG, which Logger drops while its set level ranks higher.
        Logger.d(TAG, message);
    }

    public static void info(String message) {
        Logger.i(TAG, message);
    }

    public static void error(String message) {
        Logger.e(TAG, message);
    }
}
