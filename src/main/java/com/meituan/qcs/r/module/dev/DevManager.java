package com.meituan.qcs.r.module.dev;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/**
 * Holds what the dev tools know of the app (its context and an info provider) and the package
 * types that Horn delivers for them.
 */
public final class DevManager {

    private static final DevManager INSTANCE = new DevManager();

    public Context appContext;

    public DevInfoProvider infoProvider;

    /** The last config of "qa_all_debugkit_package_types", or null. */
    public String debugKitPackageTypes;

    private DevManager() {
    }

    public static DevManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a callback for a Horn key.
     */
    public void subscribe(Context context, String key, HornCallback callback) {
        Horn.register(key, callback);
    }

    /**
     * What the dev tools show of the app, the user and the device.
     */
    public interface DevInfoProvider {

        @NonNull
        String getAppName();

        @Nullable
        String getUserId();

        @Nullable
        String getLocationId();

        @NonNull
        String getDeviceInfo();

        @NonNull
        String getUserPhone();

        @NonNull
        String getUserRole();
    }
}
