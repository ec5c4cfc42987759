package com.meituan.qcs.r.module.login.impl;

import android.app.Activity;

import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

/**
 * The login module's {@link IPassPortAccountListener}, handed to the kick-out processor by
 * LoginModuleInstance.init: the passport account is the app's user at UserManager.
 */
public class PassPortAccountListenerImpl implements IPassPortAccountListener {

    /**
     * Kicked out by the server: the app's user is cleared (its logout listeners sign passport out).
     */
    @Override
    public void accountKickOut(String reason) {
        UserManager.getInstance().clearUser();
    }

    @Override
    public void jumpToLoginActivity(Activity activity, String reason) {
        RLoginActivity.startWithToast(activity, reason);
    }

    @Override
    public void saveMtAccountInfo(String userId, String token, User user) {
        UserManager.getInstance().updateUser(new LoginUserBean(userId, token, null), false);
    }

    @Override
    public String getToken() {
        return UserManager.getInstance().getUserInfo().getToken();
    }
}
