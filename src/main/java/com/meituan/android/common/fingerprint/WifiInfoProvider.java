/*
 * Supplies a Wi-Fi description string by passing a WifiManager and the FingerprintSource's
 * appContext to DeviceUtils.getWifiInfo. create offers construction to PatchProxy first. resolve
 * makes two redirect checks, one on this class and one on the FingerprintSource instance with the
 * WifiManager as argument, before making the DeviceUtils call. Each resolve queries again, and
 * nothing is kept between calls.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WifiInfoProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource context;
    /**
     * The manager is handed through unchanged to DeviceUtils.getWifiInfo; this class does no null
     * check of its own, so null handling is whatever that method does.
     */
    private final WifiManager wifiManager;

    public WifiInfoProvider(FingerprintSource fingerprintSource, WifiManager wifiManager) {
        this.context = fingerprintSource;
        this.wifiManager = wifiManager;
    }

    public static InfoSupplier create(FingerprintSource fingerprintSource, WifiManager wifiManager) {
        Object[] objArr = {fingerprintSource, wifiManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Construction is offered to PatchProxy with both arguments; a new instance is built only
        // when no redirect is reported.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b0105c28aba4ef5d0d0f6c9a5d1a0ccf", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b0105c28aba4ef5d0d0f6c9a5d1a0ccf") : new WifiInfoProvider(fingerprintSource, wifiManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba27309ed445771be079f97f8eff97dc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba27309ed445771be079f97f8eff97dc");
        }
        FingerprintSource fingerprintSource = this.context;
        WifiManager wifiManager = this.wifiManager;
        Object[] objArr2 = {wifiManager};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // A dispatched result is cast to String, so a redirect must return a String or null.
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect3, false, "afba3125dd1d0bc6ea98af5b0125b622", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect3, false, "afba3125dd1d0bc6ea98af5b0125b622");
        }
        return DeviceUtils.getWifiInfo(wifiManager, fingerprintSource.appContext);
    }
}
