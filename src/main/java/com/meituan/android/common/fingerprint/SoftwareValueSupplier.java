/*
 * Presents a DeviceInfoProvider's software value as an InfoSupplier. create and the constructor
 * store the provider as given. Each get() call reads getSoftwareValue again, unless a PatchProxy
 * check on this class or on FingerprintSource's redirect returns a patched result first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SoftwareValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null once get() reaches getSoftwareValue; create and the constructor do not
     * check it.
     */
    private final DeviceInfoProvider provider;

    public SoftwareValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch is reported for this factory, the object it returns is cast to InfoSupplier
        // and used instead of a new one.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191");
        }
        return new SoftwareValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The static redirect takes the provider as its only argument, so a patch can compute the
        // value from it; its result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "f7b5d8e615f87af59b05b8cd5946a54e", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "f7b5d8e615f87af59b05b8cd5946a54e");
        }
        return deviceInfoProvider.getSoftwareValue();
    }
}
