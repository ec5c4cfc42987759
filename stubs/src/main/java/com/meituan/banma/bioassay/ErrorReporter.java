/*
 * Stand-in for the liveness SDK's error report, which sends errors of its pages to the
 * monitoring service. The upload is not rebuilt: each report goes to android.util.Log.
 */
package com.meituan.banma.bioassay;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String tag, String message, String detail) {
        Log.w(tag, message + ": " + detail);
    }
}
