package com.meituan.passport.oauthlogin.service;

import com.meituan.passport.pojo.User;

import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

/**
 * The third-party sign-in request of the params, made with the request and response codes of the
 * risk-verify step that RxRequestUtils hands it.
 */
public final class RequestSigner implements Func2<String, String, Observable<User>> {

    private final Map params;
    private final boolean justVerify;

    private RequestSigner(Map params, boolean justVerify) {
        this.params = params;
        this.justVerify = justVerify;
    }

    public static RequestSigner create(Map params, boolean justVerify) {
        return new RequestSigner(params, justVerify);
    }

    @Override
    public Observable<User> call(String requestCode, String responseCode) {
        return OAuthLoginService.connect(params, justVerify, requestCode, responseCode);
    }
}
