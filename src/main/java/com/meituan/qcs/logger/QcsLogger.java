package com.meituan.qcs.logger;

/**
 * The app's logger under its older name; writes through {@link Logger}.
 */
public final class QcsLogger {

    private QcsLogger() {
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }
}
