/*
 * Stand-in for the app's adapter of the Tencent location SDK: the fixes come from the device's own
 * location providers (see DeviceLocationProvider).
 */
package com.meituan.qcs.android.location.tencent;

import android.content.Context;

import com.meituan.qcs.android.location.platform.DeviceLocationProvider;

public class TencentLocationProvider extends DeviceLocationProvider {

    public TencentLocationProvider(Context context) {
        super(context, "tencent");
    }
}
