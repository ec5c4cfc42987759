/*
 * Stand-in for the passport (account) SDK's helper of its sign-in buttons: turns a third-party
 * sign-in result into the parameter of the sign-in request.
 */
package com.meituan.passport.clickaction;

import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.pojo.request.Param;

public final class ClickActionHelper {

    private ClickActionHelper() {
    }

    public static Param<OAuthResult> toLoginParams(OAuthResult result) {
        return new Param<>(result);
    }
}
