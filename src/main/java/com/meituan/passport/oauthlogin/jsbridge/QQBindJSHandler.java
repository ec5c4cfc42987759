package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.ClickActionHelper;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.oauthlogin.service.BindAccountService;
import com.meituan.passport.pojo.request.PassportRequest;

/**
 * JS bridge handler that binds the QQ account of the consent to the signed-in user
 * (BindAccountService). The page gets {"status": "bound", "data": type}, or error code 0 with the
 * server's message, or with "请登录" when nobody is signed in.
 */
public class QQBindJSHandler extends QQBaseJSHandler {

    @Override
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        if (!UserCenter.getInstance(fragmentActivity).isLogin()) {
            doOAuthFail("\u8bf7\u767b\u5f55");
            return;
        }
        BindAccountService service = new BindAccountService();
        service.setActivity(fragmentActivity);
        service.callback = status -> doJsStatusCallback("bound", oAuthResult.type);
        service.exceptionHandler = (apiException, fromResume) -> {
            doOAuthFail(apiException.getMessage());
            return true;
        };
        service.setRequest(new PassportRequest<>(ClickActionHelper.toLoginParams(oAuthResult)));
        service.execute();
    }
}
