package com.meituan.qcs.r.android.crash;

import android.util.Log;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;

/**
 * Hooks the app's crashes: an uncaught exception is written to the log and reported to the
 * carrier log, then handed on to the handler that was installed before. Installed once, however
 * often init is called.
 */
public final class CrashInitializer {

    private static final String TAG = "CrashInitializer";

    private static boolean installed;

    private CrashInitializer() {
    }

    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Logger.e(TAG, "crash in " + thread.getName(), throwable);
            CarrierLogger.report("crash", thread.getName(), Log.getStackTraceString(throwable));
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
