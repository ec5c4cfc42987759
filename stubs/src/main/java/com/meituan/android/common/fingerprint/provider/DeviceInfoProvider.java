/*
 * Stand-in for the device-fingerprint SDK's interface through which the app supplies the data the
 * fingerprint is built from.
 */
package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

public interface DeviceInfoProvider {

    long getServerTime();

    String getPlatform();

    String getProduct();

    String getAppId();

    String getAppKey();

    String getChannel();

    String getKey();

    String getSdkType();

    LocationInfo getLocationInfo();

    List<AccelerometerInfo> getAccelerometerInfos();

    String getDeviceId();
}
