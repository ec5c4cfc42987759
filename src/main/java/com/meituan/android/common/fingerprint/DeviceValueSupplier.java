/*
 * Adapts a DeviceInfoProvider to InfoSupplier so its device value can be read through a plain
 * get(). create and the constructor only store the provider. Each get() call asks it for
 * getDeviceValue afresh, unless a PatchProxy check on this class or on FingerprintSource's
 * redirect returns a patched result first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null by the time get() reaches its last line; neither create nor the constructor
     * checks it.
     */
    private final DeviceInfoProvider provider;

    public DeviceValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A patch found here replaces the construction, and the object it returns is cast to
        // InfoSupplier.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "71c294c35c7aafc0a80d7f8140d87e0c", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "71c294c35c7aafc0a80d7f8140d87e0c");
        }
        return new DeviceValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The provider is the only argument of this static redirect, so a patch can compute the
        // value from it; the result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "3dbfb6fb329130c7a016a8f609c23956", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "3dbfb6fb329130c7a016a8f609c23956");
        }
        return deviceInfoProvider.getDeviceValue();
    }
}
