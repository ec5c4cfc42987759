package com.meituan.qcs.r.module.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks of runtime permissions.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when the given permission (a Manifest.permission name) is granted to the app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
