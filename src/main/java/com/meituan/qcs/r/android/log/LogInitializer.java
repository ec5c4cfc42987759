package com.meituan.qcs.r.android.log;

import com.meituan.qcs.logger.Logger;

/**
 * Last step of the logger set-up at app start, after the logger has been started.
 */
public final class LogInitializer {

    private static final String TAG = "LogInitializer";

    private LogInitializer() {
    }

    public static void init() {
        Logger.i(TAG, "log initialized");
    }
}
