package com.meituan.qcs.r.module.toolkit;

/**
 * The device id handed to the code log as "dpid".
 */
public final class DpidUtils {

    private DpidUtils() {
    }

    public static String getDpid() {
        return DeviceIdProvider.getDeviceId();
    }
}
