/*
 * Bridges a JavaScript request to refresh the signed-in user's WeChat avatar. exec refuses to
 * start unless a JS host exists and the user is logged in, then hands over to the base handler. On
 * OAuth success, the access token and openId are sent to the avatar update API, and its result
 * goes back to the page as a "userInfo" status callback. Failures from the login check and from
 * the API reach the page through doOAuthFail as jsCallbackError with code 0.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.UserCenter;
import com.meituan.passport.DebugConfig;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WechatUpdateAvatarHandler extends WechatBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on the constructor's normal path; it prefixes debug console output.
     */
    private String LOG_TAG;
    public WechatUpdateAvatarHandler() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, the call is handed to accessDispatch and
        // the assignment below does not run, which leaves LOG_TAG null.
        if (PatchProxy.isSupport(args, this, redirect, false, "bd482b56d26e019f2880a4bd6d0a09c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bd482b56d26e019f2880a4bd6d0a09c5");
        } else {
            this.LOG_TAG = "WechatUpdateAvatar";
        }
    }

    @Override
    public String getSignature() {
        return "YPGK1c7dgTpi2c1BxV6ySiXYq41F5nyRjjVqR1xyYaJ90C3jGPwSfh0oP3g9LzcRWr8PygeOTQHNAe2BBk/dIw==";
    }

    @Override // com.meituan.passport.oauthlogin.jsbridge.WechatBaseJSHandler
    public void exec() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "31e5711eda0fdfc379588e21e91ca378", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "31e5711eda0fdfc379588e21e91ca378");
            return;
        }
        // Without a JS host there is no context for UserCenter, so the call returns without
        // reporting anything to the page.
        if (jsHost() == null) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(jsHost().getContext());
        // Avatar update needs a signed-in account. A missing UserCenter or a logged-out user is
        // reported through doOAuthFail with a fixed message, and the base flow is never started.
        if (userCenter == null || !userCenter.isLogin()) {
            if (DebugConfig.isDebug()) {
                System.out.println(this.LOG_TAG + "userCenter == null || !userCenter.isLogin()");
            }
            doOAuthFail("\u8bf7\u767b\u5f55");
            return;
        }
        // Only reached after both checks pass, so the base handler's flow starts only for a
        // logged-in user.
        super.exec();
    }

    @Override // com.meituan.passport.oauthlogin.jsbridge.WechatBaseJSHandler
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        Object[] args = {fragmentActivity, oAuthResult};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "140110f6f0e32c6dbb42e8ec898f0643", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "140110f6f0e32c6dbb42e8ec898f0643");
        } else if (fragmentActivity == null || oAuthResult == null) {
        } else {
            // A null activity or OAuth result ends the call before this point, with no callback to
            // the page. Otherwise the API receives the activity plus the result's accessToken and
            // openId, and success and error are handled by the two anonymous objects below.
            ApiServiceFactory.updateWechatAvatar(new ResultCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.passport.converter.ResultCallback
                public final void onSuccess(Object result) {
                    Object[] args = {result};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "5ae8d943b8dab56e3c9687929cf6dc61", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "5ae8d943b8dab56e3c9687929cf6dc61");
                    } else if (result == null) {
                    } else {
                        // A null result is dropped without a callback; otherwise its toString text
                        // is sent as the "userInfo" status.
                        WechatUpdateAvatarHandler.this.doJsStatusCallback("userInfo", result.toString());
                    }
                }
            }, new ExceptionHandler(null) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.passport.handler.exception.ExceptionHandler
                public final Throwable handle(Throwable throwable) {
                    Object[] args = {throwable};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "8043a2d933d25ce9beb6f1c3fdacf1dc", 4611686018427387904L)) {
                        return (Throwable) PatchProxy.accessDispatch(args, this, redirect, false, "8043a2d933d25ce9beb6f1c3fdacf1dc");
                    }
                    // The exception message is preferred, and toString is used when the message is
                    // null or empty, so a bare IOException yields "java.io.IOException". A null
                    // throwable triggers no callback at all.
                    if (throwable != null) {
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            WechatUpdateAvatarHandler.this.doOAuthFail(throwable.toString());
                        } else {
                            WechatUpdateAvatarHandler.this.doOAuthFail(throwable.getMessage());
                        }
                    }
                    return null;
                }
            }, fragmentActivity, oAuthResult.accessToken, oAuthResult.openId);
        }
    }

    @Override // com.meituan.passport.oauthlogin.jsbridge.WechatBaseJSHandler
    public void doOAuthFail(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f5ce74dd6c3b077621e0d83c5c6e80c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f5ce74dd6c3b077621e0d83c5c6e80c9");
        } else {
            // Every failure reaches the page with error code 0 and the given message as its text.
            jsCallbackError(0, message);
        }
    }
}
