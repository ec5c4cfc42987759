/*
 * Exposes a DeviceInfoProvider's hardware value through the InfoSupplier interface. create and the
 * constructor just hold on to the provider. Every get() call asks it for getHardwareValue again,
 * unless a PatchProxy check on this class or on FingerprintSource's redirect returns a patched
 * result first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HardwareValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null when get() reaches getHardwareValue; the constructor and create accept null
     * without checking.
     */
    private final DeviceInfoProvider provider;

    public HardwareValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch is reported for this factory, its result is cast to InfoSupplier and returned
        // instead of a new object.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e");
        }
        return new HardwareValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The provider is handed to this static redirect as its only argument, so a patch can
        // build the value from it; the result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "2bfdcc0f0851bbb3aacd2f95aacad448", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "2bfdcc0f0851bbb3aacd2f95aacad448");
        }
        return deviceInfoProvider.getHardwareValue();
    }
}
