/*
 * Wraps one FingerprintSource so that its hash information can be requested later through
 * InfoSupplier.getValue. create builds a new wrapper on each call, and the value is read from the
 * owner only when getValue runs, not when the wrapper is made.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HashInfoProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null by the time getValue runs, because the value is read from it without a
     * check.
     */
    private final FingerprintSource owner;

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a55051644994976b1a9a207cf4d8d86b", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a55051644994976b1a9a207cf4d8d86b") : this.owner.getHashInfo();
    }

    public HashInfoProvider(FingerprintSource fingerprintSource) {
        this.owner = fingerprintSource;
    }

    /**
     * Static factory. Unless the patch hook dispatches, it returns a fresh provider on every call
     * and keeps no cache per source.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e4a5b5ddb6a291b2f3c579be3d01fd9d", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e4a5b5ddb6a291b2f3c579be3d01fd9d") : new HashInfoProvider(fingerprintSource);
    }
}
