package com.meituan.passport.oauthlogin.jsbridge;

/**
 * JS bridge handler of the WeChat sign-in.
 */
public abstract class WechatBaseJSHandler extends OAuthBaseJSHandler {

    @Override
    protected String getOAuthType() {
        return "weixin";
    }
}
