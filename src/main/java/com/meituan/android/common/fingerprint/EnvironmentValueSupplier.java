/*
 * Wraps a DeviceInfoProvider so its environment value is exposed as an InfoSupplier. create and
 * the constructor keep the provider unchanged. Each get() call reads getEnvironmentValue from it
 * again, after two PatchProxy checks, one on this class and one on FingerprintSource's redirect,
 * have had the chance to return a patched result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EnvironmentValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Nothing here rejects null; a null provider only fails once get() calls getEnvironmentValue.
     */
    private final DeviceInfoProvider provider;

    public EnvironmentValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch is reported for this factory, its returned object is used in place of a new
        // supplier.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "48e3ebc0d9d410d78250aa539b32850d", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "48e3ebc0d9d410d78250aa539b32850d");
        }
        return new EnvironmentValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "95e1677fa929e437bffe5b737a1f9169", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "95e1677fa929e437bffe5b737a1f9169");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The static redirect receives the provider as its single argument, so a patch can derive
        // the value from it; its result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "c4056885a74a60ceb01de6c186e0f6b1", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "c4056885a74a60ceb01de6c186e0f6b1");
        }
        return deviceInfoProvider.getEnvironmentValue();
    }
}
