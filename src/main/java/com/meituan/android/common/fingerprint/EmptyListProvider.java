/*
 * Supplies the empty list from FingerprintSource through InfoSupplier, using one shared instance
 * returned by getInstance.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EmptyListProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final EmptyListProvider instance = new EmptyListProvider();

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The list is fetched on each call rather than cached, unless the patch hook dispatches
        // instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3303b77ed8539ef949d7440cacdf864", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3303b77ed8539ef949d7440cacdf864") : FingerprintSource.getEmptyList();
    }

    public EmptyListProvider() {
    }

    /**
     * Returns the eagerly built shared instance; the public constructor still allows separate
     * ones.
     */
    public static InfoSupplier getInstance() {
        return instance;
    }
}
