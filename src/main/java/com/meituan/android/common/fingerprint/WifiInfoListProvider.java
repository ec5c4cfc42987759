/*
 * Wraps one FingerprintSource so that its connected Wi-Fi list can be requested later through
 * InfoSupplier.getValue. create builds a new wrapper on each call, and the list is fetched from
 * the owner only when getValue runs.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WifiInfoListProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null when getValue runs, because the list is read from it without a check.
     */
    private final FingerprintSource owner;

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Fetched on every call rather than cached, so later calls see the owner's current list.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f24101b6c882c495567fa2ecef29ba3", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f24101b6c882c495567fa2ecef29ba3") : this.owner.getConnectedWifiList();
    }

    public WifiInfoListProvider(FingerprintSource fingerprintSource) {
        this.owner = fingerprintSource;
    }

    /**
     * Static factory; unless the patch hook dispatches, it returns a fresh provider on every call
     * and keeps no cache per source.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "592ac1d333be98169158dbbe8b3c5592", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "592ac1d333be98169158dbbe8b3c5592") : new WifiInfoListProvider(fingerprintSource);
    }
}
