/*
 * Stand-in for the map SDK's report hook: the SDK hands its report messages to the listener the
 * app sets.
 */
package com.sankuai.meituan.mapsdk.maps.business;

public final class MapReport {
    private static volatile ReportListener reportListener;

    private MapReport() {
    }

    /** Sets the listener; null stops the reports. */
    public static void setReportListener(ReportListener listener) {
        reportListener = listener;
    }

    /** Hands a message of the SDK to the listener, if one is set. */
    public static void report(String message) {
        ReportListener listener = reportListener;
        if (listener != null) {
            listener.onReport(message);
        }
    }

    public interface ReportListener {
        void onReport(String message);
    }
}
