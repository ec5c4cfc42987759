package com.meituan.qcs.r.android.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports an app event, under a tag and an event name, to the carrier log.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void report(String tag, String event, String message) {
        CarrierLogger.report(tag, event, message);
    }
}
