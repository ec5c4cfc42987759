/*
 * Completes a third-party bind after a second verification step. For a logged-in user, it sends
 * the request's requestCode, responseCode and thirdType to the bind API's secondVerifyBindThird
 * call and delivers the BindStatus to the callback. It returns without sending anything when there
 * is no activity or no login.
 */
package com.meituan.passport.oauthlogin.service;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.request.SecondVerifyRequest;
import com.meituan.passport.service.BaseAuthService;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class SecondVerifyBindService extends BaseAuthService<SecondVerifyRequest, BindStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.passport.service.BaseAuthService
    public final void execute() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9863b9d8c3eff489f6473b8b74067eac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9863b9d8c3eff489f6473b8b74067eac");
            return;
        }
        FragmentActivity activity = getActivity();
        // Either check failing ends the call with no request and no callback.
        if (activity == null || !UserCenter.getInstance((Context) activity).isLogin()) {
            return;
        }
        // The leading true is passed on every call. The three values are read from the
        // SecondVerifyRequest at the moment execute runs.
        Observable<BindStatus> secondVerifyBindThird = ApiServiceFactory.getBindApi().secondVerifyBindThird(true, ((SecondVerifyRequest) this.request).requestCode.getValue(), ((SecondVerifyRequest) this.request).responseCode.getValue(), ((SecondVerifyRequest) this.request).thirdType.getValue());
        // Unlike the other bind services, no resume handler is set here; only the base service's
        // exception handler and the callback are attached.
        RequestBuilder builder = RequestBuilder.create();
        builder.exceptionHandler = createExceptionHandler(activity);
        RequestBuilder requestBuilder = builder.withFragmentManager(activity.getSupportFragmentManager());
        requestBuilder.observable = secondVerifyBindThird;
        requestBuilder.withCallback(this.callback).start();
    }
}
