/*
 * Supplies DeviceUtils.defaultValue as an InfoSupplier result through one shared instance, so a
 * fixed fallback can be handled like any other collected value. resolve checks PatchProxy against
 * this class's redirect field, then against FingerprintSource's. It returns the shared default
 * only when neither check reports support.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConstantStringProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This class holds no state of its own, so getInstance can hand the same object to all
     * callers.
     */
    private static final ConstantStringProvider INSTANCE = new ConstantStringProvider();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19595623581f461553f1b12ce11be1ad", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19595623581f461553f1b12ce11be1ad");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "d5327817dedf3f798c894aaecb817045", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "d5327817dedf3f798c894aaecb817045");
        }
        return DeviceUtils.defaultValue;
    }
}
