/*
 * Defers a subscriber ID lookup. The provider captures a FingerprintSource and a TelephonyManager
 * at creation, and on each getValue it asks the source to read the ID through that manager.
 * Nothing is looked up until getValue runs.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriberIdProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null when getValue runs, because the lookup is made on it without a check.
     */
    private final FingerprintSource owner;
    /**
     * Stored as given and passed to the owner on every getValue; this class does not check it for
     * null.
     */
    private final TelephonyManager telephonyManager;

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The lookup runs at call time, so each result reflects the state when getValue is called,
        // not when the provider was built.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "233a903c2cfb26d335f95c1e94802ca7", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "233a903c2cfb26d335f95c1e94802ca7") : this.owner.getSubscriberId(this.telephonyManager);
    }

    public SubscriberIdProvider(FingerprintSource fingerprintSource, TelephonyManager telephonyManager) {
        this.owner = fingerprintSource;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Pairs the source with the manager; unless the patch hook dispatches, it makes a fresh
     * provider on every call.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource, TelephonyManager telephonyManager) {
        Object[] objArr = {fingerprintSource, telephonyManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7df73143d2d8d603f7bac43aa909a9f9", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7df73143d2d8d603f7bac43aa909a9f9") : new SubscriberIdProvider(fingerprintSource, telephonyManager);
    }
}
