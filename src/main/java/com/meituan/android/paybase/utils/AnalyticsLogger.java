package com.meituan.android.paybase.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Records the payment base's events: each event is one log line of its non-empty parts. The
 * upload to the analytics service is not part of the payment base.
 */
public final class AnalyticsLogger {

    private static final String TAG = "PayAnalytics";

    private AnalyticsLogger() {
    }

    /** An event of a page: the page, the event and its labels. */
    public static void log(String... parts) {
        Log.i(TAG, join(parts));
    }

    /** An event of a module: the module id, the action and its labels. */
    public static void logEvent(String... parts) {
        Log.i(TAG, join(parts));
    }

    public static void logException(Exception e) {
        Log.w(TAG, "exception", e);
    }

    private static String join(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
