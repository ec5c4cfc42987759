/*
 * Returns the device information string built by DeviceUtils.getDeviceInfo, through one shared
 * instance because the supplier holds no state. Two patch checks come first, one for this class
 * and one static hook under FingerprintSource, and either can replace the string.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 返回设备信息字符串。
 *
 * @see DeviceUtils#getDeviceInfo
 */
public final class DeviceInfoString implements InfoSupplier {

    /**
     * Created eagerly at class load; getInstance always returns this same object.
     */
    private static final DeviceInfoString instance = new DeviceInfoString();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40");
        }
        if (PatchProxy.isSupport(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "70370f57613a1c47437d0b8113891581", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, FingerprintSource.changeQuickRedirect, true, "70370f57613a1c47437d0b8113891581");
        }

        return DeviceUtils.getDeviceInfo();
    }

    public static InfoSupplier getInstance() {
        return instance;
    }
}
