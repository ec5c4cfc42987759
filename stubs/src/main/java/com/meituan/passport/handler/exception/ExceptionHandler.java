/*
 * Stand-in for the passport (account) SDK's handler of a request's error: it handles the error
 * (null goes back) or hands it to the next handler; the error that no handler takes comes back.
 */
package com.meituan.passport.handler.exception;

import com.meituan.passport.handler.HandlerChain;

public class ExceptionHandler extends HandlerChain {

    public ExceptionHandler(ExceptionHandler next) {
        this.next = next;
    }

    public Throwable handle(Throwable error) {
        return next instanceof ExceptionHandler ? ((ExceptionHandler) next).handle(error) : error;
    }
}
