/*
 * Stand-in for the app's adapter of the Baidu location SDK: the fixes come from the device's own
 * location providers (see DeviceLocationProvider).
 */
package com.meituan.qcs.android.location.baidu;

import android.content.Context;

import com.meituan.qcs.android.location.platform.DeviceLocationProvider;

public class BaiduLocationProvider extends DeviceLocationProvider {

    public BaiduLocationProvider(Context context) {
        super(context, "baidu");
    }
}
