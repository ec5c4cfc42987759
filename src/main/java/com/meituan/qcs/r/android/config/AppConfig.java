package com.meituan.qcs.r.android.config;

/**
 * App-wide constants handed to the SDKs.
 */
public final class AppConfig {

    /**
     * The app key the web container reports.
     */
    public static final String appKey = "YOUR_APP_KEY";

    private AppConfig() {
    }
}
