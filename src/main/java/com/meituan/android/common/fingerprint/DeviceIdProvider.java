/*
 * Returns the device identifier from TelephonyManager when it may be read, and the string
 * "unknown" otherwise. The manager is passed in apart from the FingerprintSource, which supplies
 * the Context used for the permission and target SDK checks.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 取得TelephonyManager的设备ID
 */
public final class DeviceIdProvider implements InfoSupplier {
    private final FingerprintSource provider;
    /**
     * May be null; resolve checks that before any use.
     */
    private final TelephonyManager telephonyManager;

    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceIdProvider(FingerprintSource provider, TelephonyManager telephonyManager) {
        this.provider = provider;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4");
        }
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, provider, FingerprintSource.changeQuickRedirect, false, "2d8977e51fe0b4938dac45cf4d943518", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{telephonyManager}, provider, FingerprintSource.changeQuickRedirect, false, "2d8977e51fe0b4938dac45cf4d943518");
        }
        // All four conditions must hold, and they are checked in this order, so getDeviceId is
        // never called without the manager, the READ_PHONE_STATE permission and a targetSdkVersion
        // below 29. A null or empty id also falls back to "unknown".
        if (telephonyManager != null
                && PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", provider.context)
                && provider.context.getApplicationInfo().targetSdkVersion < 29 && !TextUtils.isEmpty(telephonyManager.getDeviceId())) {
            return telephonyManager.getDeviceId();
        }
        return "unknown";
    }

    /**
     * Creates a new supplier per call; the telephony manager is stored as given, null included.
     */
    public static InfoSupplier create(FingerprintSource provider, TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{provider, telephonyManager}, null, changeQuickRedirect, true, "9aaec095b4ee8367d4549efebd83280f", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider, telephonyManager}, null, changeQuickRedirect, true, "9aaec095b4ee8367d4549efebd83280f");
        }
        return new DeviceIdProvider(provider, telephonyManager);
    }
}
