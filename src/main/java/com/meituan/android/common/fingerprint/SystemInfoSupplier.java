/*
 * Returns the hardware description from HardwareInfo.getHardwareInfo through a single shared
 * instance. Unlike the other suppliers it has just one patch check, for its own resolve, and no
 * FingerprintSource hook.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.HardwareInfo;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 硬件信息
 */
public final class SystemInfoSupplier implements InfoSupplier {

    /**
     * Created at class load; getInstance hands out this object every time.
     */
    private static final SystemInfoSupplier instance = new SystemInfoSupplier();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier getInstance() {
        return instance;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc");
        }
        return HardwareInfo.getHardwareInfo();
    }

}
