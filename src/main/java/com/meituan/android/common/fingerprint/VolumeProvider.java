/*
 * Supplies a volume percentage that FingerprintSource computes from the owner's context, read
 * fresh on each getValue. Unlike the other providers, getValue passes two patch checks: its own
 * hook, then FingerprintSource's hook with the owner as the target, whose dispatched result is
 * cast to Float. create makes one provider per call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VolumeProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource owner;

    @Override
    public final Object getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34469b1c1acccb1527a55aeda3dadf4d", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34469b1c1acccb1527a55aeda3dadf4d");
        }
        // The second check targets the owner instance and FingerprintSource.changeQuickRedirect,
        // so a patch on FingerprintSource can replace the volume read even when this class has no
        // patch.
        FingerprintSource fingerprintSource = this.owner;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // Reading fingerprintSource.context needs a non-null owner; with a null owner, a
        // NullPointerException is thrown here.
        return PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect3, false, "1941e0fccddd28325f9f0e7ecd8d7ffb", 5188146770730811392L) ? (Float) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect3, false, "1941e0fccddd28325f9f0e7ecd8d7ffb") : FingerprintSource.getVolumePercent(fingerprintSource.context);
    }

    public VolumeProvider(FingerprintSource fingerprintSource) {
        this.owner = fingerprintSource;
    }

    /**
     * Static factory; unless the patch hook dispatches, it returns a fresh provider for the given
     * source on every call.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "af5d599aa961c832b592127db0be2eb3", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "af5d599aa961c832b592127db0be2eb3") : new VolumeProvider(fingerprintSource);
    }
}
