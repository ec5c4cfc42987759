/*
 * Stand-in for the passport (account) SDK's module of the third-party sign-in (QQ, WeChat; hosts):
 * its consent screen is the stand-in sign-in server's standin.passport.OAuthActivity, which
 * answers for the third-party account of this phone.
 */
package com.meituan.passport.oauthlogin.moduleinterface;

import android.content.Context;
import android.content.Intent;

import com.meituan.passport.interfaces.OAuthProvider;

import standin.passport.OAuthActivity;

public class OAuthModuleInterface implements OAuthProvider {

    @Override
    public Intent getOAuthIntent(Context context, String type) {
        return new Intent(context, OAuthActivity.class).putExtra(OAuthActivity.EXTRA_TYPE, type);
    }
}
