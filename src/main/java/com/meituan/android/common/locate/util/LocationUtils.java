package com.meituan.android.common.locate.util;

/**
 * Process-wide settings of the locate SDK: the business channel and who is asking.
 */
public final class LocationUtils {

    /**
     * The business channel that the SDK's requests are made for.
     */
    public enum CHANNEL {
        MEITUAN
    }

    private static volatile CHANNEL channel = CHANNEL.MEITUAN;
    private static volatile String uuid;
    private static volatile String userid;

    private LocationUtils() {
    }

    public static void setChannel(CHANNEL channel) {
        LocationUtils.channel = channel;
    }

    public static void setUuid(String uuid) {
        LocationUtils.uuid = uuid;
    }

    public static void setUserid(String userid) {
        LocationUtils.userid = userid;
    }
}
