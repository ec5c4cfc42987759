/*
 * Delegates to FingerprintSource.getTelephonyInfo with the TelephonyManager given at construction,
 * exposing the result as an InfoSupplier. create offers construction to PatchProxy first. resolve
 * makes a single PatchProxy check against this class's redirect field and otherwise calls
 * getTelephonyInfo.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TelephonyInfoProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the FingerprintSource whose getTelephonyInfo produces the value; both fields are
     * final and set only by the constructor.
     */
    private final FingerprintSource context;
    private final TelephonyManager telephonyManager;

    public TelephonyInfoProvider(FingerprintSource fingerprintSource, TelephonyManager telephonyManager) {
        this.context = fingerprintSource;
        this.telephonyManager = telephonyManager;
    }

    public static InfoSupplier create(FingerprintSource fingerprintSource, TelephonyManager telephonyManager) {
        Object[] objArr = {fingerprintSource, telephonyManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Both arguments go to PatchProxy as an array, and the constructor runs only when no
        // redirect is reported.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bfc69a55497fc3e35228e34ad161f3f1", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bfc69a55497fc3e35228e34ad161f3f1") : new TelephonyInfoProvider(fingerprintSource, telephonyManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab7f9c9541149888a91571549b5b76b6", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab7f9c9541149888a91571549b5b76b6") : this.context.getTelephonyInfo(this.telephonyManager);
    }
}
