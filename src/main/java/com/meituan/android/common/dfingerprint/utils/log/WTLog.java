package com.meituan.android.common.dfingerprint.utils.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The fingerprint SDK's log sink: each line goes to logcat at its level.
 */
public final class WTLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The level of a line.
     */
    public enum LogLevel {
        verbose(Log.VERBOSE), debug(Log.DEBUG), info(Log.INFO), warning(Log.WARN);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    private WTLog() {
    }

    public static void log(String tag, String msg, LogLevel level) {
        Log.println(level.priority, tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
