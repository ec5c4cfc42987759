/*
 * Returns a Long uptime value that SystemInfoUtils derives from a FingerprintSource's context,
 * wrapped as an InfoSupplier. The factory create() and get() each give a registered hot patch the
 * first chance to produce the result. get() then checks a second patch on the holder's matching
 * instance member before calling SystemInfoUtils.getUptime, which runs afresh on every call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.SystemInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UptimeSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "07ee8a66f0aa0f33f6f67e388a3f841d", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "07ee8a66f0aa0f33f6f67e388a3f841d");
        }
        return new UptimeSupplier(holder);
    }

    /**
     * The holder is fixed at construction; get() dereferences its context without a null check.
     */
    private final FingerprintSource holder;

    public UptimeSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "323332914d8bedc5c37a31a11f609ad3", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "323332914d8bedc5c37a31a11f609ad3");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "ecc7c4f79b13a17c8dbe952455ca98f8", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "ecc7c4f79b13a17c8dbe952455ca98f8");
        }
        // Nothing is stored between calls, unlike HashInfoSupplier, which memoises its result in
        // FingerprintSource.cache.
        return SystemInfoUtils.getUptime(holder.context);
    }
}
