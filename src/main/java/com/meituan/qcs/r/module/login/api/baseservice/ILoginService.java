package com.meituan.qcs.r.module.login.api.baseservice;

import rx.Observable;

/**
 * Account actions of the login module.
 */
public interface ILoginService {

    /**
     * Logs out at the server; the stored user is cleared when it answers.
     */
    Observable<Object> logout();

    void processKickOut();

    String getLoginType();

    int hasPassword();
}
