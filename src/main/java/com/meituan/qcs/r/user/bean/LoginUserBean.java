package com.meituan.qcs.r.user.bean;

/**
 * What a login hands to UserManager.updateUser: the user id, the token and the phone number
 * (null when not known).
 */
public class LoginUserBean {

    public final String userId;

    public final String token;

    public final String phone;

    public LoginUserBean(String userId, String token, String phone) {
        this.userId = userId;
        this.token = token;
        this.phone = phone;
    }
}
