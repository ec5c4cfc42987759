/*
 * Stand-in for the passport (account) SDK's callback of a request's answer.
 */
package com.meituan.passport.converter;

public interface ResultCallback<T> {

    void onSuccess(T result);
}
