/*
 * Supplies FingerprintSource.getBootTimeSeconds through InfoSupplier, using one shared instance
 * returned by getInstance.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UptimeProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final UptimeProvider instance = new UptimeProvider();

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Read fresh on each call rather than cached, unless the patch hook dispatches instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddb8a46ed3a28cca96e3536536691e31", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ddb8a46ed3a28cca96e3536536691e31") : FingerprintSource.getBootTimeSeconds();
    }

    public UptimeProvider() {
    }

    /**
     * Returns the eagerly built shared instance; it holds no state.
     */
    public static InfoSupplier getInstance() {
        return instance;
    }
}
