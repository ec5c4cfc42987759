/*
 * Checks and normalises Wi-Fi identifiers. A BSSID is matched against a colon-separated hex
 * pattern, minus two excluded values. SSIDs from a scan result or the connected network go through
 * one unquote step, which also turns the unknown marker into an empty string.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Wi-Fi helpers of the locate SDK.
 */
public final class NetworkStateUtils {
    /**
     * matches() needs the whole string to fit, so "AA:bb:01:02:03:04" passes while dashes or a
     * trailing colon fail.
     */
    private static final Pattern BSSID = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    private NetworkStateUtils() {
    }

    /**
     * A BSSID that names a real access point: six hex pairs, not all zero and not broadcast.
     */
    public static boolean isValidBssid(String bssid) {
        // The broadcast check ignores case because the pattern accepts either case.
        return !TextUtils.isEmpty(bssid) && BSSID.matcher(bssid).matches()
                && !"00:00:00:00:00:00".equals(bssid) && !"ff:ff:ff:ff:ff:ff".equalsIgnoreCase(bssid);
    }

    public static String getSsid(ScanResult scanResult) {
        return scanResult == null ? "" : unquote(scanResult.SSID);
    }

    public static String getSsid(WifiInfo wifiInfo) {
        return wifiInfo == null ? "" : unquote(wifiInfo.getSSID());
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null manager counts as Wi-Fi off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    private static String unquote(String ssid) {
        // Null and the unknown-SSID placeholder both become "", so callers never get null.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Quotes are stripped only when both ends have one: "\"home\"" gives home, while a lone
        // "\"" (length 1) stays as it is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
