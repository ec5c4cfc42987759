/*
 * Supplies the device brand from android.os.Build as an InfoSupplier, through one shared instance
 * that holds no state. resolve first asks PatchProxy, using this class's redirect field, whether
 * the call is dispatched elsewhere. It then asks again using FingerprintSource's redirect field,
 * and reads Build.BRAND only when neither check reports support.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildBrandProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final BuildBrandProvider INSTANCE = new BuildBrandProvider();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3ce2c71f53b50aa0f3d953a4b69ca45");
        }
        Object[] objArr2 = new Object[0];
        // The second check has its own key and a null receiver, so the brand lookup can be
        // replaced on its own without redirecting this class's method.
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "4639957357f858d504b0f7fabeff0d29", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "4639957357f858d504b0f7fabeff0d29");
        }
        return Build.BRAND;
    }
}
