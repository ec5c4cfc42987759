/*
 * Stand-in for the web container SDK's (Titans) statistics reporter, an analytics upload: it
 * keeps the report query and writes each report to the log.
 */
package com.sankuai.titans.statistics.report;

import android.util.Log;

import java.util.Map;

public final class TitansReporter {

    private static final String TAG = "TitansReporter";

    private static volatile Map<String, String> reportQuery;

    private TitansReporter() {
    }

    /** Query parameters every later report carries. */
    public static void setReportQuery(Map<String, String> query) {
        reportQuery = query;
    }

    public static void report(int type, String message, int code) {
        Log.i(TAG, "report " + type + " " + message + " " + code + " " + reportQuery);
    }
}
