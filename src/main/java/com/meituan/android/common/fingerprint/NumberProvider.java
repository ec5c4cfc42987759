/*
 * Supplies FingerprintSource.getNumber through InfoSupplier, using one shared instance returned by
 * getInstance.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NumberProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final NumberProvider instance = new NumberProvider();

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The number is read on each call rather than cached, unless the patch hook dispatches
        // instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72f62e9117c36d47a9a9b7934df5e841", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72f62e9117c36d47a9a9b7934df5e841") : FingerprintSource.getNumber();
    }

    public NumberProvider() {
    }

    /**
     * Returns the eagerly built shared instance; it needs no owner because the source call is
     * static.
     */
    public static InfoSupplier getInstance() {
        return instance;
    }
}
