/*
 * Supplies the aop layer with fixed string identifiers and a device id read from DeviceInfoUtils
 * on each call. getAppId, getDeviceId, getChannelId and getPlatformId first ask PatchProxy whether
 * quickRedirect has a replacement for their own key, and return the dispatched value if so.
 * getBizId and getSourceId have no such check and always return their literals.
 */
package com.meituan.qcs.r.android.aop;

import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fixed app identifiers handed to the aop layer.
 */
public final class AppInfoProvider implements com.meituan.qcs.android.aop.interfaces.AppInfo {

    /**
     * Has no initializer here. Every guarded getter hands it to PatchProxy, so whatever it holds
     * decides whether those getters return their literals or a dispatched value.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public final String getAppId() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e2b1a6906aee0e9cff16063478e7d37f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e2b1a6906aee0e9cff16063478e7d37f") : "463";
    }

    @Override
    public final String getBizId() {
        return "71";
    }

    @Override
    public final String getSourceId() {
        return "10";
    }

    @Override
    public final String getDeviceId() {
        // This is the only value not fixed in the class. It is fetched from DeviceInfoUtils again
        // on every call that is not redirected.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2e3ae03649b00a60a942a7d677054975", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2e3ae03649b00a60a942a7d677054975") : DeviceInfoUtils.getDeviceId();
    }

    @Override
    public final String getChannelId() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5992c0d43576b8ad500e6979ad613478", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5992c0d43576b8ad500e6979ad613478") : "164";
    }

    @Override
    public final String getPlatformId() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "13b1c3daceb79773549f2d3a64eedeb7", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "13b1c3daceb79773549f2d3a64eedeb7") : "4";
    }
}
