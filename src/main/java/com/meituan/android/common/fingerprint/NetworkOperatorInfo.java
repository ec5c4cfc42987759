/*
 * Returns the network operator code from TelephonyManager, or "unknown" when no manager was
 * supplied. Unlike most suppliers here it needs no FingerprintSource: only the manager is stored,
 * and the patch hook under FingerprintSource receives it as its argument.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络运营商信息
 */
public final class NetworkOperatorInfo implements InfoSupplier {
    private final TelephonyManager telephony;

    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkOperatorInfo(TelephonyManager telephony) {
        this.telephony = telephony;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f");
        }
        if (PatchProxy.isSupport(new Object[]{telephony}, null, FingerprintSource.changeQuickRedirect, true, "9fe7d792766af3e01c9a9789cc22b822", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{telephony}, null, FingerprintSource.changeQuickRedirect, true, "9fe7d792766af3e01c9a9789cc22b822");
        }
        // getNetworkOperator gives the numeric operator string, a three-digit country code
        // followed by a two- or three-digit network code. It is returned as it comes, without a
        // check for an empty value.
        if (telephony != null) {
            return telephony.getNetworkOperator();
        }
        return "unknown";
    }

    /**
     * New supplier per call; a null manager is accepted and makes resolve return "unknown".
     */
    public static InfoSupplier create(TelephonyManager telephony) {
        if (PatchProxy.isSupport(new Object[]{telephony}, null, changeQuickRedirect, true, "701f58267847f737bc91f503fc50e294", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{telephony}, null, changeQuickRedirect, true, "701f58267847f737bc91f503fc50e294");
        }
        return new NetworkOperatorInfo(telephony);
    }
}
