/*
 * Supplies device information through the InfoSupplier interface by passing the context held by a
 * FingerprintSource to DeviceUtils.getDeviceInfo. Each method first asks PatchProxy whether a
 * patch applies and, if so, returns the patched result instead of running its own body.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintProvider implements InfoSupplier {
    /**
     * Read by PatchProxy.isSupport in each method to decide whether that call is diverted to a
     * patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only for its context field, which is what reaches DeviceUtils.
     */
    private final FingerprintSource source;

    public FingerprintProvider(final FingerprintSource fingerprintSource) {
        this.source = fingerprintSource;
    }

    /**
     * Gives callers the interface type; it matches the constructor unless a patch returns another
     * InfoSupplier.
     */
    public static InfoSupplier create(final FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b627c38b2420ad5b0cbcb689f49fcd3d", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b627c38b2420ad5b0cbcb689f49fcd3d");
        }
        return new FingerprintProvider(fingerprintSource);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public final Object getFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8574557dcf3fbe23912685abd73f47e", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8574557dcf3fbe23912685abd73f47e");
        }
        FingerprintSource fingerprintSource = this.source;
        Object[] objArr2 = new Object[0];
        // Repeats the source's own patch check inline, so a patch on that source method still
        // takes effect here.
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect3, false, "b987cbab00cd29f77fad7be173d627ed", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect3, false, "b987cbab00cd29f77fad7be173d627ed");
        }
        // Nothing is cached here, so each call asks DeviceUtils again.
        return DeviceUtils.getDeviceInfo(fingerprintSource.context);
    }
}
