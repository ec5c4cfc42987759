package com.meituan.android.common.locate.util;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.List;

/**
 * Debug log of the locate SDK. Messages go to logcat under {@link #TAG} while the log is on;
 * exceptions are always logged.
 */
public final class LogUtils {
    public static final String TAG = "locate";

    private static volatile boolean logEnabled;

    private LogUtils() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void d(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void log(Class<?> source, Throwable throwable) {
        Log.w(TAG, source == null ? "" : source.getSimpleName(), throwable);
    }

    /**
     * One line per access point: BSSID, SSID and level.
     */
    public static void showWifiListLog(String prefix, List<ScanResult> scanResults) {
        if (!logEnabled || scanResults == null) {
            return;
        }
        for (ScanResult scanResult : scanResults) {
            Log.d(TAG, prefix + scanResult.BSSID + " " + scanResult.SSID + " " + scanResult.level);
        }
    }

    public static void showLocation(String prefix, Location location, Context context) {
        d(prefix + (location == null ? "null" : location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude() + " " + location.getAccuracy()));
    }
}
