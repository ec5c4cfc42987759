/*
 * Reports the device model name from Build.MODEL through a single shared, stateless instance.
 * Patches for this class or for the matching FingerprintSource static hook are tried first.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备型号
 */
public final class DeviceModel implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once at class load and handed out by getInstance.
     */
    private static final DeviceModel instance = new DeviceModel();

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509");
        }
        if (PatchProxy.isSupport(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "87f60f35fed9ac24d9b8ee4ce7f00f64", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "87f60f35fed9ac24d9b8ee4ce7f00f64");
        }

        // Build.MODEL is a fixed system property, so repeated calls give the same string for the
        // life of the process.
        return Build.MODEL;
    }

    public static InfoSupplier getInstance() {
        return instance;
    }
}
