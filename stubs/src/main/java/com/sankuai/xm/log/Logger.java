/*
 * Stands in for the IM SDK's logger; lines, formatted with String.format, go to the Android log.
 */
package com.sankuai.xm.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, format(format, args), throwable);
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
