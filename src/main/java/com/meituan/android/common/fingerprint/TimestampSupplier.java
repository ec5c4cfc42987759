/*
 * Returns a Long timestamp computed by SystemInfoUtils from a FingerprintSource's context, exposed
 * as an InfoSupplier. create() builds a supplier bound to the holder unless a hot patch supplies
 * one. get() consults a patch for this class, then one for the holder's matching instance member,
 * and otherwise calls SystemInfoUtils.getTimestamp again on each call, with no caching.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.SystemInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TimestampSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a9e00f970292746ec5e971803146a964", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a9e00f970292746ec5e971803146a964");
        }
        return new TimestampSupplier(holder);
    }

    /**
     * Only its context field is read, and it must be non-null when get() calls through.
     */
    private final FingerprintSource holder;

    public TimestampSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b031335035bf0fae333d5d3dc3840743", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b031335035bf0fae333d5d3dc3840743");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "6b6b2bddd948f40b28b5886623c395fa", 5188146770730811392L)) {
            // A patch at this point runs against the holder instance, and its result must be a
            // Long for the cast to succeed.
            return (Long) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "6b6b2bddd948f40b28b5886623c395fa");
        }
        return SystemInfoUtils.getTimestamp(holder.context);
    }
}
