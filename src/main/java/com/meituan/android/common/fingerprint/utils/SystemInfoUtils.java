package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * Time values of the fingerprint.
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    /**
     * When the app was first installed, in milliseconds; 0 when the package cannot be read.
     */
    public static long getTimestamp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * Milliseconds since the device booted, sleep included.
     */
    public static long getUptime(Context context) {
        return SystemClock.elapsedRealtime();
    }
}
