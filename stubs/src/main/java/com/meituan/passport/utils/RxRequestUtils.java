/*
 * Stand-in for the passport (account) SDK's request wrapper: it makes the request when it is
 * subscribed, with the codes of the risk-verify step (a host; the stand-in sign-in server asks for
 * none, so the codes are empty).
 */
package com.meituan.passport.utils;

import rx.Observable;
import rx.functions.Func2;

public final class RxRequestUtils {

    private RxRequestUtils() {
    }

    public static <T> Observable<T> wrap(Func2<String, String, Observable<T>> request) {
        return Observable.defer(() -> request.call("", ""));
    }
}
