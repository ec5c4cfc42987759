/*
 * Adapts a DeviceInfoProvider's string value to InfoSupplier, reading it only when resolve runs.
 * create goes through PatchProxy before constructing. resolve checks this class's redirect field
 * and then FingerprintSource's, passing the provider, and falls through to getStringValue only
 * when neither reports support. Nothing is cached, so each call asks the provider again.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProviderStringValue implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeviceInfoProvider provider;

    public ProviderStringValue(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }

    /**
     * The provider is passed as the single PatchProxy argument; a new wrapper is built only when
     * construction is not redirected.
     */
    public static InfoSupplier create(DeviceInfoProvider deviceInfoProvider) {
        Object[] objArr = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aa53d357b24121548c48655a5665d939", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aa53d357b24121548c48655a5665d939") : new ProviderStringValue(deviceInfoProvider);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "871c67e3aba7ffa66f8ddeab2e9f1087", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "871c67e3aba7ffa66f8ddeab2e9f1087");
        }
        DeviceInfoProvider deviceInfoProvider = this.provider;
        Object[] objArr2 = {deviceInfoProvider};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // A redirected result here must be a String or null, since it is cast to String before
        // being returned as Object.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "92391bd90a80562d847c816ccc32f8a4", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "92391bd90a80562d847c816ccc32f8a4");
        }
        return deviceInfoProvider.getStringValue();
    }
}
