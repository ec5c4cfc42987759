package com.meituan.android.common.locate.util;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * Process-wide settings of the locate SDK: the business channel and who is asking.
 */
public final class LocationUtils {

    /**
     * The business channel that the SDK's requests are made for.
     */
    public enum CHANNEL {
        MEITUAN
    }

    private static volatile CHANNEL channel = CHANNEL.MEITUAN;
    private static volatile String uuid;
    private static volatile String userid;

    private LocationUtils() {
    }

    public static void setChannel(CHANNEL channel) {
        LocationUtils.channel = channel;
    }

    public static void setUuid(String uuid) {
        LocationUtils.uuid = uuid;
    }

    public static void setUserid(String userid) {
        LocationUtils.userid = userid;
    }

    private static volatile String locErrorInfo = "";
    private static volatile boolean holderHasSignal;

    /**
     * Keeps the reason of the last failed locate for the SDK's diagnostics.
     */
    public static void addLocErrorInfo(String info) {
        locErrorInfo = info;
        LogUtils.d("loc error: " + info);
    }

    /**
     * Keeps the error the locate server answered with (its code and message).
     */
    public static void markErrorInfo(JSONObject response) {
        addLocErrorInfo("server error: " + (response == null ? "" : response.optInt("code") + " " + response.optString("msg")));
    }

    /**
     * Records whether the last request had Wi-Fi or cell data to locate from.
     */
    public static void recordHolderHasSignal(JSONObject request) {
        holderHasSignal = request != null && (request.has("wifi_towers") || request.has("cell_towers"));
    }

    /**
     * Records whether the last locate gave a fix.
     */
    public static void recordHolderHasSignal(Location location) {
        holderHasSignal = isValidLatLon(location);
    }

    /**
     * Coordinates in range and not the empty 0,0 point.
     */
    public static boolean isValidLatLon(Location location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !(lat == 0 && lng == 0);
    }

    /**
     * A usable fix: valid coordinates and a non-negative accuracy.
     */
    public static boolean locCorrect(Location location) {
        return isValidLatLon(location) && location.getAccuracy() >= 0;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Throwable t) {
            LogUtils.log(t);
            return null;
        }
    }

    /**
     * The encrypted request body. The payload encryption belongs to the security SDK, which this
     * build does not have: no bytes, so the request goes as plain JSON.
     */
    public static byte[] encryptRequestStrV3(String request) {
        return null;
    }

    private static final double EARTH_A = 6378245.0;
    private static final double EARTH_EE = 0.00669342162296594323;

    /**
     * WGS-84 {lat, lng} to the GCJ-02 ("Mars") coordinates used on maps in China; points outside
     * China stay as they are.
     */
    public static double[] gps2Mars(double[] latLng) {
        double lat = latLng[0];
        double lng = latLng[1];
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EARTH_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((EARTH_A * (1 - EARTH_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (EARTH_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
