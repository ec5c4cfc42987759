/*
 * Exposes the count field of FingerprintSource's shared static cache through the InfoSupplier
 * interface, using one shared instance. get() first lets a hot patch registered on this class
 * supply the result, then lets a patch registered on FingerprintSource stand in for the field
 * read, and only when neither applies does it read cache.count.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedCountSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedCountSupplier INSTANCE = new CachedCountSupplier();
    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ae6b882c2a1ea132762bf994fdc67df", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ae6b882c2a1ea132762bf994fdc67df");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "f48a605e31e9c6c04f7cfbdec3694d94", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "f48a605e31e9c6c04f7cfbdec3694d94");
        }
        // The cache is read without a null check, so FingerprintSource.cache must already exist
        // whenever get() is called.
        return FingerprintSource.cache.count;
    }
}
