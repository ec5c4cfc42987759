package com.meituan.qcs.r.module.permissions;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import rx.Observable;

/**
 * Runtime permission requests.
 */
public final class PermissionRequest {

    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits whether the permission is granted. When it is not, the system is asked for it and
     * false is emitted; the answer reaches the activity's onRequestPermissionsResult.
     */
    public Observable<Boolean> request(String permission) {
        return Observable.fromCallable(() -> {
            if (hasPermission(activity, permission)) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            return false;
        });
    }

    /**
     * True when the given permission (a Manifest.permission name) is granted to the app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }
}
