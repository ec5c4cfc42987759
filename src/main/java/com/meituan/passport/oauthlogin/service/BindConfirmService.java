/*
 * Resends a third-party account bind for the logged-in user with confirm set to "1", building
 * otherwise the same parameters as BindAccountService. It returns without sending anything when
 * there is no activity or no login. Its resume chain holds only OAuthResumeHandler, so no
 * BindResumeHandler takes part in this request. The exception handler and callback come from the
 * base service, and the result is a BindStatus.
 */
package com.meituan.passport.oauthlogin.service;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.handler.chain.HandlerChainBuilder;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.oauthlogin.handler.OAuthResumeHandler;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.request.PassportRequest;
import com.meituan.passport.service.BaseAuthService;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class BindConfirmService extends BaseAuthService<PassportRequest<OAuthResult>, BindStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.passport.service.BaseAuthService
    public final void execute() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ffcf2dc77557117b32cad84922998080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ffcf2dc77557117b32cad84922998080");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance((Context) activity);
        // No login means no user token to send, so nothing is requested and no callback fires.
        if (!userCenter.isLogin()) {
            return;
        }
        // The chain has a single handler, so its head is the OAuthResumeHandler, sharing callback
        // and bindCallback.
        ResumeHandler resumeHandler = (ResumeHandler) HandlerChainBuilder.create().add(new OAuthResumeHandler(activity, this.callback, this.bindCallback)).head;
        OAuthResult oAuthResult = (OAuthResult) ((PassportRequest) this.request).data.getValue();
        Map<String, String> params = new HashMap<>();
        // "token" is the passport user token; the OAuth access token is sent separately as
        // "accesstoken".
        params.put("token", userCenter.getUser().token);
        params.put("type", oAuthResult.type);
        params.put("accesstoken", oAuthResult.accessToken);
        // The same type rules as BindAccountService apply. For example, a "weixin" result adds
        // openid but never thirdAppId.
        if ("weixin".equals(oAuthResult.type)) {
            params.put("openid", oAuthResult.openId);
        }
        if ("tencent".equals(oAuthResult.type)) {
            String qQAppId = PassportPlugins.getInstance().getConfig().getQQAppId();
            if (!TextUtils.isEmpty(qQAppId)) {
                params.put("thirdAppId", qQAppId);
            }
        }
        // Marks this as the confirmed variant of the bind request.
        params.put("confirm", "1");
        Observable<BindStatus> bind = ApiServiceFactory.getBindApi().bind(params);
        RequestBuilder builder = RequestBuilder.create();
        builder.exceptionHandler = createExceptionHandler(activity);
        builder.resumeHandler = resumeHandler;
        RequestBuilder requestBuilder = builder.withFragmentManager(activity.getSupportFragmentManager());
        requestBuilder.observable = bind;
        requestBuilder.withCallback(this.callback).start();
    }
}
