/*
 * Returns the manufacturer string reported by a FingerprintSource, adapted to the InfoSupplier
 * interface. The static create() factory and get() each check for a registered hot patch before
 * running their own code. get() also checks for a patch of the holder's matching instance member,
 * whose result is cast to String, before calling holder.getManufacturer().
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ManufacturerSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9224cd4146d58ae8944c46159d4e5772", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9224cd4146d58ae8944c46159d4e5772");
        }
        return new ManufacturerSupplier(holder);
    }

    /**
     * Every get() call delegates to this holder, so the supplier adds no caching of its own.
     */
    private final FingerprintSource holder;

    public ManufacturerSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0244edbf06010eaa2647411e99ef3579", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0244edbf06010eaa2647411e99ef3579");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // The holder itself is passed as the target, so a patch here acts on that specific
        // FingerprintSource instance.
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "dac0d6f7017914aadb7bef6472b5d3c6", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "dac0d6f7017914aadb7bef6472b5d3c6");
        }
        return holder.getManufacturer();
    }
}
