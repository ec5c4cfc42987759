/*
 * Stand-in for the metrics SDK's device helpers: memory figures, root check and ABI list, read
 * from the system.
 */
package com.meituan.metrics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The heap limit of the app, in MB. */
    public static String getMaxMemory(Context context) {
        return String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024));
    }

    /** The memory of the device, in MB. */
    public static String getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    /** The heap the app holds now, in MB. */
    public static String getAppTotalMemory(Context context) {
        return String.valueOf(Runtime.getRuntime().totalMemory() / (1024 * 1024));
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
