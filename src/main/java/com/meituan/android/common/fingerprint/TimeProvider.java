/*
 * Supplies FingerprintSource.getCurrentTimeMillis through InfoSupplier, using one shared instance
 * returned by getInstance.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TimeProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TimeProvider instance = new TimeProvider();

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Read fresh on each call, so two calls return values taken at different moments, unless
        // the patch hook dispatches.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "205bcec984276f3713077b3d6d720ed4", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "205bcec984276f3713077b3d6d720ed4") : FingerprintSource.getCurrentTimeMillis();
    }

    public TimeProvider() {
    }

    /**
     * Returns the eagerly built shared instance; it holds no state.
     */
    public static InfoSupplier getInstance() {
        return instance;
    }
}
