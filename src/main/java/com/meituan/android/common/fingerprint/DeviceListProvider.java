/*
 * Returns the device list held by the FingerprintSource by calling its getDeviceList, wrapped as
 * an InfoSupplier so it can be resolved like the other fingerprint values. Any patch for this
 * class or for the FingerprintSource method takes over before the call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class DeviceListProvider implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource provider;

    public DeviceListProvider (FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119");
        }
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "77004c2826af4c9c08102e09e3242612", 5188146770730811392L)) {
            // The patched result is cast to List, the type this step hands back, although resolve
            // itself only promises an Object.
            return (List) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "77004c2826af4c9c08102e09e3242612");
        }

        return provider.getDeviceList();
    }

    /**
     * Returns a new supplier tied to the given source on each call.
     */
    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de");
        }
        return new DeviceListProvider(provider);
    }
}
