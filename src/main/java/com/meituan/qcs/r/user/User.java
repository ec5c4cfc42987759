package com.meituan.qcs.r.user;

import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.bean.user.DispatchType;

/**
 * The signed-in driver as UserManager keeps it (stored as JSON). A user with no token stands for
 * "no one is signed in"; its text values are then null and its numbers 0.
 */
public class User implements UserInfo {

    String userId;

    String token;

    String phone;

    String accountId;

    String extraId;

    int extraType;

    int type;

    int roleCode;

    int cityId;

    String vendor;

    String voiceUserId;

    /** True while the driver is at work (taking orders). */
    boolean onDuty;

    /** 1 when the driver's city runs the compass (compliance) program. */
    int compassFlag;

    /** 1 shows the compass banner on the work settings page. */
    int compassBannerFlag;

    /** Null until the driver's status is known. */
    AccountStatus accountStatus;

    /** How orders reach the driver, from the last driver status; see {@link DispatchType}. */
    int dispatchType;

    public String getUserId() {
        return userId;
    }

    /**
     * True for a user with a token (someone is signed in).
     */
    public boolean isLogin() {
        return token != null && !token.isEmpty();
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getExtraId() {
        return extraId;
    }

    public int getExtraType() {
        return extraType;
    }

    public int getType() {
        return type;
    }

    public int getRoleCode() {
        return roleCode;
    }

    @Override
    public int getCityId() {
        return cityId;
    }

    public boolean isOnDuty() {
        return onDuty;
    }

    @Override
    public int getCompassFlag() {
        return compassFlag;
    }

    public int getCompassBannerFlag() {
        return compassBannerFlag;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    /**
     * True while the driver is at work (takes orders); see {@link #isOnDuty()}.
     */
    public boolean isWorking() {
        return isOnDuty();
    }

    /**
     * One of {@link DispatchType}'s values.
     */
    public int getDispatchType() {
        return dispatchType;
    }
}
