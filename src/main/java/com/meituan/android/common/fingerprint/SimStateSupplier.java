/*
 * Returns the SIM state from a TelephonyManager bound at creation, as an Integer taken directly
 * from getSimState(). create() returns a new supplier unless a hot patch supplies one. get() first
 * defers to a patch for this class and then to one for the matching static FingerprintSource
 * member, which is given the manager as its argument.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SimStateSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(TelephonyManager telephonyManager) {
        Object[] objArr = {telephonyManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "151ac4b7f6cdbdea24555d67a5726411", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "151ac4b7f6cdbdea24555d67a5726411");
        }
        return new SimStateSupplier(telephonyManager);
    }

    /**
     * May be null; get() tests it before calling into it.
     */
    private final TelephonyManager telephonyManager;

    public SimStateSupplier(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bedad0ecd18eeb6cdbf188c5c38caaaf");
        }
        Object[] objArr2 = {telephonyManager};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "ebf48104abbcd54ef7fbbc81512333e2", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "ebf48104abbcd54ef7fbbc81512333e2");
        }
        if (telephonyManager != null) {
            // The platform's SIM_STATE_* codes pass through unchanged; for instance,
            // SIM_STATE_READY arrives as 5.
            return telephonyManager.getSimState();
        }
        // 0 equals TelephonyManager.SIM_STATE_UNKNOWN, so a missing manager reads as an unknown
        // SIM state rather than as a separate error value.
        return 0;
    }
}
