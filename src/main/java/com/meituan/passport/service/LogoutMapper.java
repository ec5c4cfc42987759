package com.meituan.passport.service;

import com.meituan.passport.pojo.Result;

import rx.Observable;
import rx.functions.Func2;

/**
 * The logout report of a LogoutService, made with the two codes that RxRequestUtils hands it.
 */
public final class LogoutMapper implements Func2<String, String, Observable<Result>> {

    private final LogoutService service;

    private LogoutMapper(LogoutService service) {
        this.service = service;
    }

    public static LogoutMapper create(LogoutService service) {
        return new LogoutMapper(service);
    }

    @Override
    public Observable<Result> call(String first, String second) {
        return LogoutService.buildRequest(service, first, second);
    }
}
