/*
 * Passes the permission result map of a PermissionHelper request on to the reply object given at
 * construction.
 */
package com.meituan.qcs.r.plugins.dispatch.type;

import com.meituan.qcs.r.plugins.utils.PermissionHelper;

import java.util.Map;

/**
 * Bridges the permission helper's result to the Flutter callback.
 */
public final class HelperResultAdapter implements PermissionHelper.ResultCallback {

    private final xservicekit.handler.e callback;

    public HelperResultAdapter(QcsrPermissionService service, xservicekit.handler.e callback) {
        this.callback = callback;
    }

    /**
     * Hands the map over unchanged, with one entry per permission asked for.
     */
    @Override
    public void onResult(Map<String, Object> result) {
        callback.a(result);
    }
}
