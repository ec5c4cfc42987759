/*
 * Supplies a fixed string, pi written to fifty decimal places, as an InfoSupplier value through
 * one shared instance, so the value does not depend on the device. Two PatchProxy checks run
 * first, and either may return a patched result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PiConstantProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once at class load; getInstance always returns this object, which holds no state.
     */
    private static final PiConstantProvider instance = new PiConstantProvider();

    public static InfoSupplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The second check uses FingerprintSource's redirect as a static call; a patched result is
        // cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "ad61ddd1e398afbdbf4e1e73a53f7449", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "ad61ddd1e398afbdbf4e1e73a53f7449");
        }
        return "3.14159265358979323846264338327950288419716939937510";
    }
}
