/*
 * Stand-in for the locate SDK's reporter config (what its server sends about collecting data).
 * The config download is not rebuilt: the values are the SDK's defaults, read from its settings.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Collection settings: the extra info sent with each request ("reporter_extra_info") and whether
 * Wi-Fi ages come from the age keeper ("enable_wifi_age_cache", off by default).
 */
public final class ReporterConfig {
    public static volatile String extraInfo = "";
    public static volatile boolean enableWifiAgeCache;

    private static final ReporterConfig INSTANCE = new ReporterConfig();

    private ReporterConfig() {
    }

    public static void init(Context context) {
        SharedPreferences preferences = LocateReporter.getPreferences();
        if (preferences != null) {
            extraInfo = preferences.getString("reporter_extra_info", "");
            enableWifiAgeCache = preferences.getBoolean("enable_wifi_age_cache", false);
        }
    }

    public static ReporterConfig getInstance(Context context) {
        init(context);
        return INSTANCE;
    }
}
