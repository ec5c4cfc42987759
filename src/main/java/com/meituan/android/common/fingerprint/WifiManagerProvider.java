/*
 * Wraps one FingerprintSource so that its Wi-Fi manager can be requested later through
 * InfoSupplier.getValue. create builds a new wrapper on each call, and the manager is obtained
 * from the owner only when getValue runs.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WifiManagerProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null when getValue runs, because the manager is read from it without a check.
     */
    private final FingerprintSource owner;

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Asked of the owner on every call rather than stored, so this provider holds no reference
        // to the manager itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14e526816be46631493cc0a21bbe1ca8", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14e526816be46631493cc0a21bbe1ca8") : this.owner.getWifiManager();
    }

    public WifiManagerProvider(FingerprintSource fingerprintSource) {
        this.owner = fingerprintSource;
    }

    /**
     * Static factory; unless the patch hook dispatches, it returns a fresh provider on every call
     * and keeps no cache per source.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "58cf3ecc446f3c77c28970cde48fd08a", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "58cf3ecc446f3c77c28970cde48fd08a") : new WifiManagerProvider(fingerprintSource);
    }
}
