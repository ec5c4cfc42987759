/*
 * Stand-in for the app's adapter of the AMap location SDK: the fixes come from the device's own
 * location providers (see DeviceLocationProvider).
 */
package com.meituan.qcs.android.location.amap;

import android.content.Context;

import com.meituan.qcs.android.location.platform.DeviceLocationProvider;

public class AMapLocationProvider extends DeviceLocationProvider {

    public AMapLocationProvider(Context context) {
        super(context, "amap");
    }
}
