/*
 * Adapts a DeviceInfoProvider's long value to the InfoSupplier interface, deferring the read until
 * resolve is called. create builds the wrapper unless PatchProxy redirects construction. resolve
 * checks this class's redirect field, then FingerprintSource's with the provider as argument, and
 * only then calls getLongValue. The value is fetched on each resolve and not stored here.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProviderLongValue implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped source is fixed at construction, and each resolve reads from it anew.
     */
    private final DeviceInfoProvider provider;

    public ProviderLongValue(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8031d2986934e59f6ebd1d76c2ab66f7", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8031d2986934e59f6ebd1d76c2ab66f7") : new ProviderLongValue(deviceInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "40b5827dca51f66b33c8847bf7a77e6b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "40b5827dca51f66b33c8847bf7a77e6b");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // On this path the dispatched result is cast to Long, so a redirect must produce a Long or
        // null, or the cast throws ClassCastException.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "456437b9fd6539990de19ac26f3421a7", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "456437b9fd6539990de19ac26f3421a7");
        }
        return deviceInfoProvider.getLongValue();
    }
}
