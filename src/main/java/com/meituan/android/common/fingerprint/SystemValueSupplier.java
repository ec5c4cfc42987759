/*
 * Makes a DeviceInfoProvider's system value available as an InfoSupplier. create and the
 * constructor only keep the provider. Every get() call asks it for getSystemValue again, unless a
 * PatchProxy check, on this class and then on FingerprintSource's redirect, returns a patched
 * result first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SystemValueSupplier implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null by the time get() calls getSystemValue; nothing in create or the
     * constructor checks it.
     */
    private final DeviceInfoProvider provider;

    public SystemValueSupplier(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch is reported for this factory, its returned object is cast to InfoSupplier
        // and takes the place of a new supplier.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b");
        }
        return new SystemValueSupplier(deviceInfoProvider);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // The provider is the single argument of this static redirect, so a patch can derive the
        // value from it; the result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "d800c42828f04848f4c55cee313f93d3", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "d800c42828f04848f4c55cee313f93d3");
        }
        return deviceInfoProvider.getSystemValue();
    }
}
