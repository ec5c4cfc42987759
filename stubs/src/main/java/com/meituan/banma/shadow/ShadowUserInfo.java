/*
 * Stand-in for the Shadow device-risk SDK's holder of the signed-in user, which its reports carry.
 * No reports are sent here, so the user values change nothing.
 */
package com.meituan.banma.shadow;

public final class ShadowUserInfo {

    private ShadowUserInfo() {
    }

    public static void setMtuserid(String mtuserid) {
    }

    public static void setToken(String token) {
    }

    public static void setCityId(String cityId) {
    }
}
