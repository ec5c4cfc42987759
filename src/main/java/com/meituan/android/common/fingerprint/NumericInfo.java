/*
 * Returns an integer from DeviceUtils.getNumericInfo computed against the source's Context, boxed
 * as the resolved value. The FingerprintSource serves only for its Context and as the target of
 * the second patch check, whose result is cast to Integer, the type this step yields.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备的数字信息
 */
public final class NumericInfo implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every resolve, so the Context in use is whatever the source holds at that moment.
     */
    private final FingerprintSource provider;

    public NumericInfo(FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8");
        }
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "05ceed68ebe795d574f6a77f2e52ddcd", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "05ceed68ebe795d574f6a77f2e52ddcd");
        }
        return DeviceUtils.getNumericInfo(provider.context);
    }

    /**
     * Builds a new supplier for the given source on each call.
     */
    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833");
        }
        return new NumericInfo(provider);
    }
}
