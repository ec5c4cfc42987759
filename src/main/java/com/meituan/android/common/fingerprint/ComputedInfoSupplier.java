/*
 * Adapts FingerprintSource.getInfo() to the InfoSupplier interface through one shared instance, so
 * callers that take a supplier can obtain that info lazily.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComputedInfoSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ComputedInfoSupplier INSTANCE = new ComputedInfoSupplier();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Only one patch check is made here, for this class; no FingerprintSource patch is
        // consulted before delegating to getInfo().
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4da5d81c520e1a401a33f60193ad0bd9", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4da5d81c520e1a401a33f60193ad0bd9") : FingerprintSource.getInfo();
    }
}
