/*
 * Stand-in for the locate SDK's reporter config (what its server sends about collecting data).
 * The config download is not rebuilt: the values are the SDK's defaults, read from its settings.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;

/**
 * Collection settings: the extra info sent with each request ("reporter_extra_info") and whether
 * Wi-Fi ages come from the age keeper ("enable_wifi_age_cache", off by default); the Wi-Fi scan
 * delays in ms (one list from Android 9 on, which the scans go round, one delay below it) and the
 * monitoring event of a scan.
 */
public final class ReporterConfig {
    public static volatile String extraInfo = "";
    public static volatile boolean enableWifiAgeCache;
    public static volatile long[] wifiScanIntervals = {15000, 15000, 30000, 60000};
    public static volatile long wifiScanInterval = 15000;
    public static final SnifferEvents.Event wifiScanSnifferConfig = new SnifferEvents.Event("wifi_scan", "success");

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
