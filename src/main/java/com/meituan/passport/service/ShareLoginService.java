/*
 * Logs in with a share token. execute runs only while an activity exists and is not finishing. It
 * links a chain of resume handlers and a chain of exception handlers, pairs them with the wrapped
 * observable from ShareLoginMapper, and builds the request under this service's tag. buildRequest
 * makes the newShareLogin call from the request params, the caller's token and the value of the
 * request's share token. setLoginToken has to come before execute, because the token is handed to
 * the first resume handler when the chain is built.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.exception.monitor.ErrorMonitor;
import com.meituan.passport.handler.HandlerChain;
import com.meituan.passport.handler.exception.ExceptionDialogHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionRetryHandler;
import com.meituan.passport.handler.exception.ExceptionToastHandler;
import com.meituan.passport.handler.resume.LoginResumeHandler;
import com.meituan.passport.handler.resume.ResumeActivityHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeLoginHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ShareLoginRequest;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.passport.utils.RxRequestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareLoginService extends BaseAuthService<ShareLoginRequest, User> {

    public static ChangeQuickRedirect redirect;

    /**
     * Read only when execute builds the resume chain, so a later set does not reach a chain that
     * is already built.
     */
    private String loginToken;

    public final void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    @Override
    public final void execute() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5d0bb6de95cd0cba7f77da84c699fdd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5d0bb6de95cd0cba7f77da84c699fdd0");
            return;
        }
        FragmentActivity activity = getActivity();
        // With no activity, or one that is finishing, nothing is built or sent, and no callback is
        // invoked from here.
        if (activity != null && !activity.isFinishing()) {
            // The chain's head is cast to ResumeHandler, so the handler taken as head must be one.
            // ResumeLoginHandler is the one that carries loginToken.
            ResumeHandler resumeHandler = (ResumeHandler) HandlerChain.HandlerChainBuilder.create()
                    .add(new ResumeLoginHandler(activity, "", 600, loginToken))
                    .add(new ResumeActivityHandler(activity))
                    .add(new LoginResumeHandler(activity, tag, callback))
                    .head;
            // These handlers get errorTag rather than tag. The head is cast to ExceptionHandler
            // the same way as the resume chain.
            ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerChain.HandlerChainBuilder.create()
                    .add(new ExceptionRetryHandler(activity, errorTag, 600))
                    .add(new ExceptionDialogHandler(activity, errorTag))
                    .add(new ExceptionToastHandler(activity, errorTag))
                    .head;
            rx.c_2 subscription = RxRequestUtils.wrap(ShareLoginMapper.create(this));
            RequestBuilder builder = RequestBuilder.create();
            builder.resumeHandler = resumeHandler;
            builder.exceptionHandler = exceptionHandler;
            // From here on, fields are set on the builders that fragmentManager and tag return,
            // not on builder itself. build is then called on the last of them.
            RequestBuilder withFragmentManager = builder.fragmentManager(activity.getSupportFragmentManager());
            withFragmentManager.subscription = subscription;
            RequestBuilder withTag = withFragmentManager.tag(tag);
            withTag.errorMonitor = ErrorMonitor.forCode(400);
            withTag.build();
        }
    }

    public static rx.c_2 buildRequest(ShareLoginService service, String token, String traceId) {
        Object[] args = {service, token, traceId};
        if (PatchProxy.isSupport(args, null, redirect, true, "7732c695a0a0187c000b1a3536c64f24", 4611686018427387904L)) {
            return (rx.c_2) PatchProxy.accessDispatch(args, null, redirect, true, "7732c695a0a0187c000b1a3536c64f24");
        }
        // Both request and its shareToken must be non-null, because getValue is read when this
        // call is made.
        return ApiServiceFactory.getService().newShareLogin(service.request.getParams(), token,
                service.request.shareToken.getValue());
    }

}
