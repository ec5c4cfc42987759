/*
 * Reports whether the device is on a roaming network, as the Integer 1 or 0, using a
 * TelephonyManager bound at creation. create() builds the supplier unless a hot patch supplies
 * one. get() defers first to a patch for this class, then to one for the matching static
 * FingerprintSource member, which receives the manager as its argument.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RoamingSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(TelephonyManager telephonyManager) {
        Object[] objArr = {telephonyManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "781dee260449fcd36d57c8ecec8eac90", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "781dee260449fcd36d57c8ecec8eac90");
        }
        return new RoamingSupplier(telephonyManager);
    }

    /**
     * May be null; get() checks for that before calling into it.
     */
    private final TelephonyManager telephonyManager;

    public RoamingSupplier(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe673eec5b5722ef0e6e2fd438424b78", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe673eec5b5722ef0e6e2fd438424b78");
        }
        Object[] objArr2 = {telephonyManager};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "bfa4fd3e52d72fb23ef77c64d30ad168", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "bfa4fd3e52d72fb23ef77c64d30ad168");
        }
        // A null manager yields 0, so "no telephony manager" and "not roaming" produce the same
        // value.
        if (telephonyManager != null) {
            // isNetworkRoaming() is queried on every call, so the value follows the current
            // network state.
            return telephonyManager.isNetworkRoaming() ? 1 : 0;
        }
        return 0;
    }
}
