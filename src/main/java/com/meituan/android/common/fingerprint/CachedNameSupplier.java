/*
 * Returns the name field of FingerprintSource's shared static cache as an InfoSupplier value,
 * through a single shared instance. Before reading, get() gives two hot-patch hooks a chance to
 * supply the result: first one registered for this class, then one registered on
 * FingerprintSource, whose result is cast to String.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedNameSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedNameSupplier INSTANCE = new CachedNameSupplier();
    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5613a5a6a96681661609d7b3b0d1953", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5613a5a6a96681661609d7b3b0d1953");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "037f1e06430a4e90c5a460898ad7463f", 5188146770730811392L)) {
            // A null target object is passed here, unlike the holder-based suppliers that pass
            // their FingerprintSource instance.
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "037f1e06430a4e90c5a460898ad7463f");
        }
        return FingerprintSource.cache.name;
    }
}
