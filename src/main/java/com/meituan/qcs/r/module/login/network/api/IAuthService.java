package com.meituan.qcs.r.module.login.network.api;

import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The back end's account API of the driver.
 */
public interface IAuthService {

    /**
     * Signs the driver out at the back end.
     */
    @POST("driver/auth/logout")
    Observable<Object> logout();
}
