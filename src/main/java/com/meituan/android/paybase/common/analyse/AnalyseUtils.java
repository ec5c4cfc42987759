package com.meituan.android.paybase.common.analyse;

import com.meituan.android.paybase.utils.AnalyticsLogger;

/**
 * Events of the id-card pages: the page, the event and two labels (business and scene). The bid
 * form also carries the event id.
 */
public final class AnalyseUtils {

    private AnalyseUtils() {
    }

    public static void logEvent(String page, String event, String label, String value) {
        AnalyticsLogger.log(page, event, label, value);
    }

    /** Same as logEvent. */
    public static void trackEvent(String page, String event, String label, String value) {
        logEvent(page, event, label, value);
    }

    public static void logBidEvent(String bid, String page, String event, String label, String value) {
        AnalyticsLogger.log(bid, page, event, label, value);
    }
}
