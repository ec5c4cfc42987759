package com.meituan.qcs.carrier;

import android.content.Context;

import com.meituan.qcs.logger.Logger;

/**
 * Carrier log: records of what a module did, each under a category and a type. A logged record
 * is kept with the app's log; a reported one is meant to be sent at once. The upload service is
 * not part of this build, so both kinds are written through {@link Logger}.
 */
public final class CarrierLogger {

    private static final String TAG = "CarrierLogger";

    private static volatile CarrierInfoProvider provider;

    private CarrierLogger() {
    }

    /**
     * Keeps the provider of the user, device and build values that go with the records.
     */
    public static void registerProvider(Context context, CarrierInfoProvider infoProvider) {
        provider = infoProvider;
    }

    public static void log(String category, String type, String message) {
        Logger.i(TAG, "log " + category + "/" + type + ": " + message);
    }

    /**
     * The same as logEvent.
     */
    public static void log(String category, String type, String message, boolean report) {
        logEvent(category, type, message, report);
    }

    public static void report(String category, String type, String message) {
        Logger.i(TAG, "report " + category + "/" + type + ": " + message);
    }

    /**
     * Reports the event when report is true, else only logs it.
     */
    public static void logEvent(String module, String event, String message, boolean report) {
        if (report) {
            report(module, event, message);
        } else {
            log(module, event, message);
        }
    }
}
