package com.meituan.qcs.roc.android;

import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;

/**
 * Facts about this app that the modules ask for: the device UUID and whether this is a debug
 * build.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return DeviceIdProvider.getUuid();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
