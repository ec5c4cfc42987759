/*
 * Stand-in for the passport (account) SDK's hook of the third-party sign-in: the QQ app id, none
 * by default.
 */
package com.meituan.passport.plugins;

public class OAuthHook {

    public String getQQAppId() {
        return null;
    }
}
