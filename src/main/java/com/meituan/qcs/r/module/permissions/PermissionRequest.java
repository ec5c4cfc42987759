package com.meituan.qcs.r.module.permissions;

import android.content.Context;

/**
 * Runtime permission requests.
 */
public final class PermissionRequest {

    private PermissionRequest() {
    }

    /**
     * True when the given permission (a Manifest.permission name) is granted to the app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }
}
