package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.dianping.titans.js.JsResult;
import com.meituan.passport.oauthlogin.model.OAuthResult;

/**
 * JS bridge handler that hands the page the WeChat account of the consent: its access token
 * ("accessToken") and open id ("openId").
 */
public class WechatBaseDataJSHandler extends WechatBaseJSHandler {

    @Override
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        JsResult result = new JsResult();
        result.put("accessToken", oAuthResult.accessToken);
        result.put("openId", oAuthResult.openId);
        bridge.answer(jsBean().callbackId, true, result);
    }
}
