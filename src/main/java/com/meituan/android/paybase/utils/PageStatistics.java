package com.meituan.android.paybase.utils;

import android.util.Log;

import java.util.Map;

/**
 * Records that a page was shown, with the values that describe it, as one log line.
 */
public final class PageStatistics {

    private static final String TAG = "PayPageStatistics";

    private PageStatistics() {
    }

    public static void logPage(String pageName, Map<String, ?> values, String category) {
        Log.i(TAG, category + " | " + pageName + " | " + values);
    }
}
