/*
 * Forwards a workbench permission request to PermissionHelper. The permission list and the
 * forceAllow flag are passed on unchanged, and the result map is relayed to the caller's listener.
 */
package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import com.meituan.qcs.r.module.homepage.api.IApplyPermission;
import com.meituan.qcs.r.module.homepage.api.listener.PermissionResultListener;
import com.meituan.qcs.r.plugins.utils.PermissionHelper;

import java.util.List;

/**
 * Permission requests of the workbench pages, made on the screen in front.
 */
public final class WorkBenchPermissionImpl implements IApplyPermission {

    @Override
    public void applyPermissions(List<String> permissionList, boolean forceAllow, PermissionResultListener listener) {
        new PermissionHelper().applyPermissions(permissionList, forceAllow, listener::onResult);
    }
}
