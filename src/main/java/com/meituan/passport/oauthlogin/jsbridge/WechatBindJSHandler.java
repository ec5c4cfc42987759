package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.oauthlogin.model.OAuthResult;

/**
 * JS bridge handler that binds the WeChat account of the consent to the signed-in user: the bind
 * of QQBindJSHandler over the WeChat consent.
 */
public class WechatBindJSHandler extends WechatBaseJSHandler {

    @Override
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        QQBindJSHandler bind = new QQBindJSHandler();
        bind.attach(bridge, jsBean());
        bind.doOAuthSuccess(fragmentActivity, oAuthResult);
    }
}
