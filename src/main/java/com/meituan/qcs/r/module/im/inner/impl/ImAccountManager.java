package com.meituan.qcs.r.module.im.inner.impl;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.user.UserCenter;
import com.meituan.qcs.r.user.UserManager;
import com.sankuai.xm.im.IMClient;

/**
 * Signs the app's user in to and out of the IM server.
 */
public final class ImAccountManager {

    private static final String TAG = "ImAccountManager";
    private static final ImAccountManager INSTANCE = new ImAccountManager();

    private ImAccountManager() {
    }

    public static ImAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Connects as the signed-in user; nothing while no user is signed in.
     */
    public void login() {
        UserManager userManager = UserCenter.getInstance().getUserManager();
        if (!userManager.isLogin()) {
            Logger.i(TAG, "login skipped, no user");
            return;
        }
        IMClient.getInstance().connect(userManager.getUserId());
    }

    public void logout() {
        IMClient.getInstance().disconnect();
    }
}
