package com.meituan.passport.oauthlogin.jsbridge;

/**
 * JS bridge handler of the QQ sign-in.
 */
public abstract class QQBaseJSHandler extends OAuthBaseJSHandler {

    @Override
    protected String getOAuthType() {
        return "tencent";
    }
}
