package com.meituan.qcs.logger;

/**
 * The app log under the older name some modules use; each call goes to {@link Logger}.
 */
public final class QcsLogger {

    private QcsLogger() {
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void info(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void log(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.error(tag, message);
    }
}
