/*
 * Stand-in for the passport (account) SDK's error answer of the sign-in server: its code and
 * message.
 */
package com.meituan.passport.exception;

public class ApiException extends Exception {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
