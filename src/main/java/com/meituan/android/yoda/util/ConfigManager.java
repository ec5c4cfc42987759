/*
 * Holds the SDK's version string as a constant that getYodaVersion returns; the class cannot be
 * instantiated.
 */
package com.meituan.android.yoda.util;

/**
 * The risk-verify SDK's own settings.
 */
public final class ConfigManager {
    private static final String YODA_VERSION = "1.0.0";

    private ConfigManager() {
    }

    public static String getYodaVersion() {
        return YODA_VERSION;
    }
}
