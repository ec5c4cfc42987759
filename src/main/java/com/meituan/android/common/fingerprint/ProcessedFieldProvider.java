/*
 * Supplies a value computed by DeviceUtils.getDeviceProperty from the context held by a
 * FingerprintSource. create and the constructor only keep the source, so the context is read each
 * time get() runs, not when the supplier is built. Before that, PatchProxy checks on this class
 * and then on FingerprintSource may return a patched result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProcessedFieldProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null with a usable context field when get() reaches DeviceUtils; nothing here
     * checks it.
     */
    private final FingerprintSource fingerprintHelper;

    public ProcessedFieldProvider(FingerprintSource fingerprintSource) {
        this.fingerprintHelper = fingerprintSource;
    }

    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d8b533322f620751db44d4b55b9fc8a4", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d8b533322f620751db44d4b55b9fc8a4");
        }
        return new ProcessedFieldProvider(fingerprintSource);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc");
        }
        FingerprintSource fingerprintSource = this.fingerprintHelper;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // This check names fingerprintSource as the receiver and passes false for the static flag,
        // so a patch runs as an instance call on that object with no arguments; its result is cast
        // to String.
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect2, false, "e3895482444971641ff179646a1734d4", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect2, false, "e3895482444971641ff179646a1734d4");
        }
        return DeviceUtils.getDeviceProperty(fingerprintSource.context);
    }
}
