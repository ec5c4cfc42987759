/*
 * Produces a HashInfoWithNumber for a FingerprintSource's context and memoises it in the static
 * FingerprintSource.cache, so later calls reuse the stored value while cache.hashInfo stays set.
 * get() consults hot patches for this class and for the holder's matching member before touching
 * the cache. create() is the patchable factory.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.utils.HashInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HashInfoSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "35a92d257857664f1089541a682f007e", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "35a92d257857664f1089541a682f007e");
        }
        return new HashInfoSupplier(holder);
    }

    /**
     * Only its context is used, and only on a cache miss.
     */
    private final FingerprintSource holder;

    public HashInfoSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d51e90b346b8482b4bdcbf3c53b33fc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d51e90b346b8482b4bdcbf3c53b33fc");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "d0a868a0e5fb9944bdcb59eb3b58953a", 5188146770730811392L)) {
            return (HashInfoWithNumber) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "d0a868a0e5fb9944bdcb59eb3b58953a");
        }
        // Reuse the cached hash info when it has already been computed
        if (FingerprintSource.cache.hashInfo != null) {
            return FingerprintSource.cache.hashInfo;
        }
        // If getHashInfo returns null, null is stored, so the check above fails again and the next
        // call computes afresh.
        HashInfoWithNumber hashInfo = HashInfoUtils.getHashInfo(holder.context);
        // The cache is static and shared across holders, so the first holder to fill it determines
        // the value that later holders receive, whatever their own context.
        FingerprintSource.cache.hashInfo = hashInfo;
        return hashInfo;
    }
}
