package com.meituan.qcs.r.user;

/**
 * Entry to the user module; its manager is UserManager.getInstance().
 */
public final class UserCenter {

    private static final UserCenter INSTANCE = new UserCenter();

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public UserManager getUserManager() {
        return UserManager.getInstance();
    }
}
