package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

/**
 * The app supplies the data of the fingerprint that the device cannot tell: server time, app
 * identity, channel, location and accelerometer samples.
 * <p>
 * The fingerprint's suppliers read the values under other names (getDeviceValue, getLongValue,
 * ...); each of those is a default that answers with the value it stands for.
 */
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

    default String getDeviceValue() {
        return getDeviceId();
    }

    default String getIdentityValue() {
        return getAppId();
    }

    default String getEnvironmentValue() {
        return getChannel();
    }

    default String getSystemValue() {
        return getPlatform();
    }

    default String getHardwareValue() {
        return getProduct();
    }

    default String getSoftwareValue() {
        return getSdkType();
    }

    default String getStringValue() {
        return getAppKey();
    }

    default long getLongValue() {
        return getServerTime();
    }
}
