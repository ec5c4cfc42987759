/*
 * Starts a Bluetooth LE scan through the shared BleInfoProvider, but only on API 18
 * (JELLY_BEAN_MR2) or later. It holds no trigger listener, and stop takes no action.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;

public final class ProviderTrigger implements Trigger {
    private BleInfoProvider locationProvider = null;
    private Context context;

    public ProviderTrigger(@NonNull Context context) {
        this.context = context;
        // On older releases, or when getInstance throws, locationProvider stays null and start
        // does nothing.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                locationProvider = BleInfoProvider.getInstance(context);
            } catch (Throwable t) {
                LogUtils.log(t);
            }
        }
    }

    @Override
    public void start() {
        if (locationProvider != null) {
            locationProvider.startScan();
        }
    }

    @Override
    public void stop() {

    }
}
