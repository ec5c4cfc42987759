/*
 * Completes an OAuth login that was started from a web page through a JS bridge. After the base
 * class handles OAuth success, the handler sends the OAuth result to the passport login service as
 * login parameters. When a user comes back, it logs that user into UserCenter, tells the page the
 * user id and records success with the oauth_login_binded monitor. On an API error it records the
 * failure and passes the message to the page. Each method first lets PatchProxy run a registered
 * replacement.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.ClickActionHelper;
import com.meituan.passport.converter.ApiExceptionHandler;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.SkyeyeMonitorModule;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.oauthlogin.service.OAuthLoginService;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.PassportRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class QQLoginJSHandler extends QQBaseJSHandler {
    /**
     * Patch hook shared by all instances; PatchProxy consults it at the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy supports a replacement for this method, the replacement runs and the
        // base flow is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "129d5ab625aeb7795f4774f0acbe0356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "129d5ab625aeb7795f4774f0acbe0356");
        } else {
            super.exec();
        }
    }

    @Override
    public void doOAuthSuccess(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        Object[] objArr = {fragmentActivity, oAuthResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f818cbe88e747c1ea3232ebb4f4fbfa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f818cbe88e747c1ea3232ebb4f4fbfa4");
            return;
        }
        // The base success handling runs before the login request is built.
        super.doOAuthSuccess(fragmentActivity, oAuthResult);
        OAuthLoginService service = new OAuthLoginService();
        service.setActivity(fragmentActivity);
        // The reply goes to the static onUserLoaded with this handler, so the JS host and activity
        // are checked again when it arrives, not when the request is sent.
        service.callback = user -> onUserLoaded(this, user);
        service.exceptionHandler = new ApiExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final boolean handleException(ApiException apiException, boolean z) {
                Object[] objArr = {apiException, z ? (byte) 1 : (byte) 0};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da4c93eaae6855675c18f2b14a916d37", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da4c93eaae6855675c18f2b14a916d37")).booleanValue();
                }
                // Code 101144 skips the failure monitor but still reaches the page through
                // doOAuthFail.
                if (apiException.code != 101144) {
                    ((SkyeyeMonitorModule) SkyeyeMonitor.getInstance().getModule("oauth_login_binded")).onFailure(apiException);
                }
                // The page is told of every failure, which is handled here.
                doOAuthFail(apiException.getMessage());
                return true;
            }
        };
        // The callback, exception handler and request are all set before execute, so both the
        // success and failure paths have a receiver.
        service.setRequest(new PassportRequest(ClickActionHelper.toLoginParams(oAuthResult)));
        service.execute();
    }

    public static void onUserLoaded(QQLoginJSHandler handler, User user) {
        Object[] objArr = {handler, user};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ad68a8fd17d7ee00317d2fa3497d36ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ad68a8fd17d7ee00317d2fa3497d36ea");
        } else if (user != null && handler.jsHost() != null && handler.jsHost().getActivity() != null) {
            // Reached only when the user, the JS host and its activity are all present; otherwise
            // the reply is dropped with no page callback and no monitor event.
            UserCenter userCenter = UserCenter.getInstance((Context) handler.jsHost().getActivity());
            if (user != null) {
                userCenter.login(user, 300);
                // The page is told of success only after the user is stored in UserCenter.
                handler.doJsStatusCallback("succeed, userid: ", user.id);
                ((SkyeyeMonitorModule) SkyeyeMonitor.getInstance().getModule("oauth_login_binded")).onSuccess((Map) null);
            }
        }
    }

    @Override
    public String getSignature() {
        // The same fixed string is returned on every call.
        return "fYv2KiJ4fB94TWbMpr7W3Nhb0kOmlZWVWG+GFC2FJI1FASaHslAl3kv9R/1ba7AaAD9Z01OSaY65OBnr8SjQ8g==";
    }
}
