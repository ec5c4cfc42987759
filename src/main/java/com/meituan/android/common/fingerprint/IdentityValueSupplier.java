/*
 * Turns a DeviceInfoProvider's identity value into an InfoSupplier value. create and the
 * constructor only store the provider. Each get() call queries getIdentityValue again, unless a
 * PatchProxy check, first on this class and then on FingerprintSource's redirect, supplies a
 * patched result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IdentityValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null by the time get() calls getIdentityValue; neither the constructor nor
     * create checks it.
     */
    private final DeviceInfoProvider provider;

    public IdentityValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch answers for this factory, the object it returns is cast to InfoSupplier and
        // used instead of a new one.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8ede9253a52ea69edc51746047d24614", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8ede9253a52ea69edc51746047d24614");
        }
        return new IdentityValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89de84f74e6436e85e1ec5112868ec98", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89de84f74e6436e85e1ec5112868ec98");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // Only the provider is passed to this static redirect, so a patch can work out the value
        // from it; whatever it returns is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "b1131fd2f82c5a8a99d0a8387e28b73a", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "b1131fd2f82c5a8a99d0a8387e28b73a");
        }
        return deviceInfoProvider.getIdentityValue();
    }
}
