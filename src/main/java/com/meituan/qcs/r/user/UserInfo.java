package com.meituan.qcs.r.user;

/**
 * Read-only view of the signed-in user; the stored User is one.
 */
public interface UserInfo {

    String getToken();

    boolean isLogin();

    int getCityId();

    int getCompassFlag();
}
