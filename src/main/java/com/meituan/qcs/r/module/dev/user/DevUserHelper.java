package com.meituan.qcs.r.module.dev.user;

import com.meituan.qcs.r.user.UserManager;

/**
 * The signed-in driver belongs to one network environment: switching it signs the driver out.
 */
public final class DevUserHelper {

    private DevUserHelper() {
    }

    public static void clearDevUser() {
        UserManager.getInstance().clearUser();
    }
}
