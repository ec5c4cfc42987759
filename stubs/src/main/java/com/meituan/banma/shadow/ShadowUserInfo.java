/*
 * Stand-in for the Shadow device-risk SDK's holder of the signed-in user, which its reports carry.
 */
package com.meituan.banma.shadow;

public final class ShadowUserInfo {

    private static volatile String mtuserid;

    private static volatile String token;

    private static volatile String cityId;

    private ShadowUserInfo() {
    }

    public static void setMtuserid(String mtuserid) {
        ShadowUserInfo.mtuserid = mtuserid;
    }

    public static void setToken(String token) {
        ShadowUserInfo.token = token;
    }

    public static void setCityId(String cityId) {
        ShadowUserInfo.cityId = cityId;
    }

    static void clear() {
        mtuserid = null;
        token = null;
        cityId = null;
    }
}
