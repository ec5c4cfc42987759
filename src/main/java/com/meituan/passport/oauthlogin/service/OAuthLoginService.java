/*
 * Logs in with a third-party OAuth result. It adds token, openid, type and an optional third-party
 * app id to the request's parameters and sends them through RequestSigner and RxRequestUtils.
 * Unlike the bind services, it needs no existing login. A verifyCode stored by setVerifyCode
 * before execute is passed to ResumeLoginHandler and ResumeActivityHandler in the resume chain,
 * alongside LoginResumeHandler, which shares callback and loginCallback. The static connect method
 * goes straight to the OAuth API without any of this state.
 */
package com.meituan.passport.oauthlogin.service;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.exception.monitor.ErrorMonitor;
import com.meituan.passport.handler.chain.HandlerChainBuilder;
import com.meituan.passport.handler.resume.ResumeActivityHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeLoginHandler;
import com.meituan.passport.handler.resume.LoginResumeHandler;
import com.meituan.passport.oauthlogin.model.OAuthResult;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.PassportRequest;
import com.meituan.passport.service.BaseAuthService;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.passport.utils.RxRequestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;

public final class OAuthLoginService extends BaseAuthService<PassportRequest<OAuthResult>, User> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only when execute builds the resume chain, so it is null there unless setVerifyCode ran
     * first.
     */
    public String verifyCode;

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override // com.meituan.passport.service.BaseAuthService
    public final void execute() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c9cb081255feae542ac08783a2ab757a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c9cb081255feae542ac08783a2ab757a");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Read from the plugin config on every execute and passed into the signed request.
        boolean justVerify = PassportPlugins.getInstance().getConfig().justVerify();
        OAuthResult oAuthResult = (OAuthResult) ((PassportRequest) this.request).data.getValue();
        // Handlers are added in the order ResumeLoginHandler, LoginResumeHandler,
        // ResumeActivityHandler, and only the head is kept. The 700 given to ResumeLoginHandler is
        // the same code given to the exception handler below.
        ResumeHandler resumeHandler = (ResumeHandler) HandlerChainBuilder.create().add(new ResumeLoginHandler(activity, "", 700, this.verifyCode, oAuthResult.type)).add(new LoginResumeHandler(activity, this.callback, this.loginCallback)).add(new ResumeActivityHandler(activity, oAuthResult.type, this.verifyCode)).head;
        // Entries go into the map returned by getParams. Under "token" this service sends the
        // OAuth access token, whereas the bind services send the passport user token there.
        Map<String, Object> params = ((PassportRequest) this.request).getParams();
        params.put("token", oAuthResult.accessToken);
        params.put("openid", oAuthResult.openId);
        params.put("type", oAuthResult.type);
        // Unlike the bind services, thirdAppId is added for every type whenever the configured QQ
        // app id is non-empty, so a "weixin" login also carries it.
        String qQAppId = PassportPlugins.getInstance().getConfig().getQQAppId();
        if (!TextUtils.isEmpty(qQAppId)) {
            params.put("thirdAppId", qQAppId);
        }
        Observable observable = RxRequestUtils.wrap(RequestSigner.create(params, justVerify));
        RequestBuilder builder = RequestBuilder.create();
        builder.resumeHandler = resumeHandler;
        builder.exceptionHandler = createExceptionHandlerWithCode(activity, 700);
        RequestBuilder requestBuilder = builder.withFragmentManager(activity.getSupportFragmentManager());
        requestBuilder.observable = observable;
        requestBuilder.callback = this.callback;
        requestBuilder.monitor = ErrorMonitor.create(300);
        requestBuilder.start();
    }

    /**
     * Static, so it uses none of this service's request, handlers or verifyCode. When PatchProxy
     * does not redirect it, it returns the OAuth API's connect observable with the arguments
     * passed through unchanged.
     */
    public static Observable connect(Map map, boolean justVerify, String requestCode, String responseCode) {
        Object[] args = {map, Byte.valueOf(justVerify ? (byte) 1 : (byte) 0), requestCode, responseCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "b86a020166ad236eefaca4ff2ce87af0", 4611686018427387904L) ? (Observable) PatchProxy.accessDispatch(args, null, redirect, true, "b86a020166ad236eefaca4ff2ce87af0") : ApiServiceFactory.getOAuthApi().connect(map, justVerify, requestCode, responseCode);
    }
}
