package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log;

import com.meituan.qcs.logger.Logger;

/**
 * Log of the fleet chat screens, written to the app log.
 */
public final class OrganizeLogger {

    private OrganizeLogger() {
    }

    public static void info(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.e(tag, message);
    }
}
