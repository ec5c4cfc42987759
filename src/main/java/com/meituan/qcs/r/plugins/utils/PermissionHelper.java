package com.meituan.qcs.r.plugins.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the driver for Android permissions on the screen in front. The result maps each permission
 * asked for to whether it is granted. Permissions already granted, or no screen to ask on, give the
 * result at once.
 */
public final class PermissionHelper {

    private static final String FRAGMENT_TAG = "qcsr_permission";

    /**
     * Receives the result of applyPermissions.
     */
    public interface ResultCallback {
        void onResult(Map<String, Object> result);
    }

    /**
     * @param forceAllow when a permission stays denied, open the app's settings page so the
     *                   driver can allow it there
     */
    public void applyPermissions(List<String> permissionList, boolean forceAllow, ResultCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissionList) {
            if (!isGranted(AppContextHolder.context, permission)) {
                denied.add(permission);
            }
        }
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (denied.isEmpty() || !(top instanceof FragmentActivity) || top.isFinishing()) {
            callback.onResult(result(AppContextHolder.context, permissionList));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissionList);
        fragment.denied = denied;
        fragment.forceAllow = forceAllow;
        fragment.callback = callback;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static Map<String, Object> result(Context context, List<String> permissions) {
        Map<String, Object> result = new HashMap<>();
        for (String permission : permissions) {
            result.put(permission, isGranted(context, permission));
        }
        return result;
    }
}
