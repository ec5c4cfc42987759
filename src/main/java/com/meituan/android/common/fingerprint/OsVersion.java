/*
 * Reports the user-visible Android release string from Build.VERSION.RELEASE through one shared,
 * stateless instance. Patches for this class and the FingerprintSource hook get the first chance
 * to supply it.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 系统版本
 */
public final class OsVersion implements InfoSupplier {

    /**
     * Eagerly created singleton returned by getInstance.
     */
    private static final OsVersion instance = new OsVersion();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867");
        }
        if (PatchProxy.isSupport(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "d1656dcd7003eb0a80a946b0e79f1d20", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "d1656dcd7003eb0a80a946b0e79f1d20");
        }
        // This is the release name, not the numeric SDK level, so callers comparing versions
        // should not treat it as an integer.
        return Build.VERSION.RELEASE;
    }

    public static InfoSupplier getInstance() {
        return instance;
    }
}
