/*
 * Wraps HardwareInfo.getValue as an InfoSupplier behind one shared instance. resolve consults
 * PatchProxy once, with this class's redirect field, and returns the dispatched result when that
 * is supported. Otherwise it returns whatever HardwareInfo.getValue returns. There is no second
 * check against FingerprintSource's redirect field.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.HardwareInfo;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultProviderValue implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DefaultProviderValue INSTANCE = new DefaultProviderValue();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93ff0862b922a4fcc100d80d0ea47cc6", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93ff0862b922a4fcc100d80d0ea47cc6") : HardwareInfo.getValue();
    }
}
