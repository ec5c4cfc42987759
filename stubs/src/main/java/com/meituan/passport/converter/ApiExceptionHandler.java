/*
 * Stand-in for the passport (account) SDK's handler of the sign-in server's error answers.
 */
package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

public interface ApiExceptionHandler {

    /**
     * @param fromResume whether the error comes after a resume step of the request
     * @return true when the error is handled and goes no further
     */
    boolean handleException(ApiException apiException, boolean fromResume);
}
