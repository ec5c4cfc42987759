package com.meituan.qcs.r.module.login.passport.api;

import android.app.Activity;

import com.meituan.passport.pojo.User;

/**
 * The app's side of the passport account: told of a kick-out, opens the sign-in screen, keeps the
 * passport account and hands back its token.
 */
public interface IPassPortAccountListener {

    void accountKickOut(String reason);

    void jumpToLoginActivity(Activity activity, String reason);

    void saveMtAccountInfo(String userId, String token, User user);

    String getToken();
}
