package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks of the fingerprint.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether the app holds the permission; false without a context.
     */
    public static boolean hasPermission(String permission, Context context) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
