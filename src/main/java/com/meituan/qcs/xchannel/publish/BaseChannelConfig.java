/*
 * Supplies the device half of ChannelConfig from Android itself and leaves version, source, user,
 * token, origin, uuid, URL and client type to the subclass. The Build values are constants of the
 * device, while the network is looked up again on every getNet call.
 */
package com.meituan.qcs.xchannel.publish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * The device part of a host's config: network, brand, model and system, read from the device.
 */
public abstract class BaseChannelConfig implements ChannelConfig {

    private final Context context;

    public BaseChannelConfig(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public String getNet() {
        // A null context or a missing connectivity service gives "none" instead of a crash.
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, such as cellular or ethernet, reports as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    @Override
    @NonNull
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    @NonNull
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    @NonNull
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    @NonNull
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    @NonNull
    public String getDeviceType() {
        return Build.DEVICE;
    }

    @Override
    @NonNull
    public String getPlatform() {
        return "android";
    }
}
