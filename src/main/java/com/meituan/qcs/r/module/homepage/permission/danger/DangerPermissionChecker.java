package com.meituan.qcs.r.module.homepage.permission.danger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the dangerous permissions the main page needs to work: the location permissions.
 */
public final class DangerPermissionChecker {

    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private DangerPermissionChecker() {
    }

    /**
     * Reports the permissions not granted to the callback, or that all are granted. The callback
     * may intercept the missing ones; force is accepted for callers that check again on their own.
     */
    public void checkPermissions(boolean force, PermissionResultCallback callback) {
        List<String> missing = getMissing(AppContextHolder.context);
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
        } else if (!callback.shouldIntercept()) {
            callback.onPermissionReject(missing);
        }
    }

    public boolean hasLocationPermission() {
        return getMissing(AppContextHolder.context).isEmpty();
    }

    /**
     * The permissions of the main page not granted yet.
     */
    public List<String> getMissing(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static final class Holder {

        public static final DangerPermissionChecker INSTANCE = new DangerPermissionChecker();

        private Holder() {
        }
    }
}
