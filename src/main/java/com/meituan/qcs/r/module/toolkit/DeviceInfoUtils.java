package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Facts about this app and the device it runs on. The app facts come from the package manager
 * through AppContextHolder.context.
 */
public final class DeviceInfoUtils {

    private static final String TAG = "DeviceInfoUtils";

    /** The id the platform SDKs (network, code log, navigation) know this app by. */
    private static final long APP_ID = 335L;

    private DeviceInfoUtils() {
    }

    /**
     * The version name of the installed app, e.g. "2.5.64", or "" when it cannot be read.
     */
    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The version code of the installed app, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static long getAppId() {
        return APP_ID;
    }

    public static String getDeviceId() {
        return DeviceIdProvider.getDeviceId();
    }

    /**
     * Maker, model and system of the device, e.g. "Xiaomi MI 8 Android 9".
     */
    @NonNull
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + DeviceIdProvider.getSystemInfo();
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info not found", e);
            return null;
        }
    }
}
