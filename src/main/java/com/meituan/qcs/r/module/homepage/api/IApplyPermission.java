package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.module.homepage.api.listener.PermissionResultListener;

import java.util.List;

/**
 * Asks the driver for Android permissions on behalf of a page of the home module.
 */
public interface IApplyPermission {

    /**
     * @param permissionList the permissions to ask for
     * @param forceAllow     when still denied, send the driver to the app's settings page
     */
    void applyPermissions(List<String> permissionList, boolean forceAllow, PermissionResultListener listener);
}
