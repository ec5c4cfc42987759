/*
 * Supplies the device build fingerprint as an InfoSupplier value through one shared instance.
 * get() returns Build.FINGERPRINT unless either of two PatchProxy checks reports a patch, in which
 * case the patched result is returned instead.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildFingerprintProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once when the class loads; getInstance returns this same stateless object on every
     * call.
     */
    private static final BuildFingerprintProvider instance = new BuildFingerprintProvider();

    public static InfoSupplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // This second check goes through FingerprintSource's redirect as a static call, and any
        // patched result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "38dd51a8debafe411b5ba7246562fb6c", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "38dd51a8debafe411b5ba7246562fb6c");
        }
        return Build.FINGERPRINT;
    }
}
