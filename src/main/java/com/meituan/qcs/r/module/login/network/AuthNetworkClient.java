package com.meituan.qcs.r.module.login.network;

import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands a passport sign-in to the app: setToken signs the driver in at UserManager (the login
 * listeners are told) and then tells webLoginObservable's subscribers the mobile number.
 */
public class AuthNetworkClient {

    private static final PublishSubject<String> WEB_LOGIN = PublishSubject.create();

    public void setToken(long userId, String token, String mobile) {
        UserManager.getInstance().updateUser(new LoginUserBean(String.valueOf(userId), token, mobile), true);
        WEB_LOGIN.onNext(mobile);
    }

    /**
     * The mobile number of each sign-in from now on.
     */
    public Observable<String> webLoginObservable() {
        return WEB_LOGIN.asObservable();
    }
}
