package com.meituan.qcs.r.navigation.tools;

/**
 * Log tags of the navigation module.
 */
public final class LogTagUtils {
    private static final String PREFIX = "QcsNavi-";

    private LogTagUtils() {
    }

    public static String buildTag(String name) {
        return PREFIX + name;
    }
}
