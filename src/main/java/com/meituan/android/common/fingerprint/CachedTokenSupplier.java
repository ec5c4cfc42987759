/*
 * Supplies the token field of FingerprintSource's static cache, behind one shared instance handed
 * out by getInstance. get() returns a patched result when a hot patch is registered for this class
 * or for the matching FingerprintSource member, and otherwise reads cache.token directly.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedTokenSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedTokenSupplier INSTANCE = new CachedTokenSupplier();
    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bdb6516a2ac9a6611b09c5714011dd31", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bdb6516a2ac9a6611b09c5714011dd31");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "b12ef49c9356f420b5e1d29795d9d5a0", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "b12ef49c9356f420b5e1d29795d9d5a0");
        }
        // The field is read on every call, so a token written into the cache later is seen by the
        // next get().
        return FingerprintSource.cache.token;
    }
}
