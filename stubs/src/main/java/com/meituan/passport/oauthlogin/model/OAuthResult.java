/*
 * Stand-in for the passport (account) SDK's result of a third-party sign-in: the third party's
 * access token and the user's open id there.
 */
package com.meituan.passport.oauthlogin.model;

import java.io.Serializable;

public class OAuthResult implements Serializable {

    /** The third party: "tencent" (QQ) or "weixin" (WeChat). */
    public String type;

    public String accessToken;

    public String openId;
}
