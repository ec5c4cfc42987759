/*
 * Supplies the Build.DISPLAY string as an InfoSupplier through a single shared, stateless
 * instance. resolve passes through two PatchProxy checks in turn, first against this class's
 * redirect field and then against FingerprintSource's. It returns the dispatched result from the
 * first check that reports support, and the build display string otherwise.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildDisplayProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class holds no state, so the one instance returned by getInstance can serve every
     * caller.
     */
    private static final BuildDisplayProvider INSTANCE = new BuildDisplayProvider();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "52ac74efaddbd7731bfbf736e8f9a1cd", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "52ac74efaddbd7731bfbf736e8f9a1cd");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "b9f2d8d91f581b713ded4cc6ecfb1327", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "b9f2d8d91f581b713ded4cc6ecfb1327");
        }
        return Build.DISPLAY;
    }
}
