/*
 * Stand-in for the passport (account) SDK's interface of the third-party sign-in (QQ, WeChat):
 * the screen that asks the third party for the user's consent. The implementation is registered in
 * the ServiceLoader table under the key "passport.oauthlogin".
 */
package com.meituan.passport.interfaces;

import android.content.Context;
import android.content.Intent;

public interface OAuthProvider {

    /**
     * The intent of the third party's consent screen for the type ("tencent", "weixin"); it is
     * started for result and answers as OAuthResultParser reads it.
     */
    Intent getOAuthIntent(Context context, String type);
}
