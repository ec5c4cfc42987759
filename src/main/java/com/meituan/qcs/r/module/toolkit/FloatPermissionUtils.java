package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw floating windows over other apps.
 */
public final class FloatPermissionUtils {

    private FloatPermissionUtils() {
    }

    /**
     * True when the app may draw over other apps. Before Android 6.0 it is granted at install.
     */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
