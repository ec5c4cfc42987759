package com.meituan.snare;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the times of a crash log and notes each crash written.
 */
public final class CrashRecorder {

    private static final String TAG = "CrashRecorder";

    private static final CrashRecorder INSTANCE = new CrashRecorder();

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /** When the crash catcher was loaded, which is close to the start of the process. */
    public final String startTime = dateFormat.format(new Date());

    private CrashRecorder() {
    }

    public static CrashRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * The closing block of a crash log: the kind of crash and the hash the stack trace is grouped
     * by.
     */
    public String buildExtraInfo(String stackTrace, boolean java) {
        return "Crash kind\n" + (java ? "java" : "native") + "\n"
                + "Stack hash\n" + Integer.toHexString(stackTrace == null ? 0 : stackTrace.hashCode()) + "\n";
    }

    /**
     * Records the crash just written; written tells whether its file holds at least the stack.
     */
    public void onCrashDumped(String stackTrace, boolean written, boolean java) {
        Log.i(TAG, (java ? "java" : "native") + " crash dumped, stack written: " + written);
    }
}
