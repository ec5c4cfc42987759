package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.oauthlogin.model.OAuthResult;

/**
 * JS bridge handler that signs in with the WeChat account of the consent: the sign-in of
 * QQLoginJSHandler (OAuthLoginService; the page gets the user id) over the WeChat consent.
 */
public class WechatLoginJSHandler extends WechatBaseJSHandler {

    @Override
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        QQLoginJSHandler login = new QQLoginJSHandler();
        login.attach(bridge, jsBean());
        login.doOAuthSuccess(fragmentActivity, oAuthResult);
    }
}
