/*
 * Passes the result of a permission request back to the callback it was created with, unchanged.
 */
package com.meituan.qcs.r.plugins.dispatch.type;

import com.meituan.qcs.r.module.homepage.api.listener.PermissionResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class PermissionResultAdapter implements PermissionResultListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stored alongside the callback; onResult reads only the callback.
     */
    private final QcsrPermissionService service;
    private final xservicekit.handler.e callback;

    public PermissionResultAdapter(QcsrPermissionService service,
                                   xservicekit.handler.e callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResult(Map<String, Object> result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "28a28c7ebe83d6e5e37cd9b8f6fce2c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "28a28c7ebe83d6e5e37cd9b8f6fce2c7");
            return;
        }
        // The map from the permission module is handed on without conversion, so its keys are
        // exactly what Flutter receives.
        callback.a(result);
    }
}
