package com.meituan.android.yoda.model.report;

import android.util.Log;

/**
 * Reports errors of the verification pages. The crash upload is not part of this build: errors go
 * to the log.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String message, Object page, String detail) {
        Log.e(TAG, message + " (" + (page == null ? "" : page.getClass().getSimpleName()) + "): " + detail);
    }
}
