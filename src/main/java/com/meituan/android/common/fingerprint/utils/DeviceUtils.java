package com.meituan.android.common.fingerprint.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Device values of the fingerprint.
 */
public final class DeviceUtils {

    /**
     * The value of a field that cannot be read.
     */
    public static String defaultValue = "unknown";

    private DeviceUtils() {
    }

    /**
     * The device as the build names it: "manufacturer|product|device|model".
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.PRODUCT + "|" + Build.DEVICE + "|" + Build.MODEL;
    }

    /**
     * The screen: "widthxheight@dpi".
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
    }

    /**
     * The Android id, or defaultValue.
     */
    public static String getDeviceProperty(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? defaultValue : androidId;
    }

    /**
     * The device's memory in MB, or null when the system does not tell it.
     */
    public static Integer getNumericInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return (int) (memoryInfo.totalMem / (1024 * 1024));
    }

    /**
     * The connected Wi-Fi as "ssid|bssid", or defaultValue without Wi-Fi or its permission.
     */
    public static String getWifiInfo(WifiManager wifiManager, Context context) {
        if (wifiManager == null || !PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
            return defaultValue;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return defaultValue;
        }
        return info.getSSID() + "|" + info.getBSSID();
    }
}
