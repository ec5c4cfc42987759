package com.meituan.qcs.r.module.homepage.permission.danger;

import java.util.List;

/**
 * Told the result of a check of the main page's dangerous permissions.
 */
public interface PermissionResultCallback {

    /**
     * True stops the check from reporting missing permissions.
     */
    boolean shouldIntercept();

    /**
     * These permissions are not granted.
     */
    void onPermissionReject(List<String> permissions);

    /**
     * All permissions are granted.
     */
    void onPermissionGranted();
}
