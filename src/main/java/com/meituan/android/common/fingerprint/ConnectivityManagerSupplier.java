/*
 * Wraps a FingerprintSource so that get() returns the Android connectivity system service from
 * that source's context. create() and the constructor both bind the holder, and create() first
 * lets a hot patch supply the supplier instead. Each get() looks the service up again rather than
 * caching it, after checking two hot-patch hooks: one for this class and one for the holder's
 * matching instance member.
 */
package com.meituan.android.common.fingerprint;

import android.net.ConnectivityManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConnectivityManagerSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "043c8025f5aedf76ff9c4a90ee134280", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "043c8025f5aedf76ff9c4a90ee134280");
        }
        return new ConnectivityManagerSupplier(holder);
    }

    /**
     * Source of the context; it must be non-null when get() runs, since the lookup dereferences
     * holder.context.
     */
    private final FingerprintSource holder;

    public ConnectivityManagerSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e90ec1ec20bdcca6b22272dec29d89de", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e90ec1ec20bdcca6b22272dec29d89de");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "911167ac8687cef42cd6a69a5f5ef059", 5188146770730811392L)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "911167ac8687cef42cd6a69a5f5ef059");
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; getSystemService may return
        // null, and that null is passed straight back to the caller.
        return (ConnectivityManager) holder.context.getSystemService("connectivity");
    }
}
