/*
 * Stand-in for the passport (account) SDK's resume step of a request: when the server's answer
 * asks for a further step (a verification, a screen), the step is taken and the request resumes
 * with its answer. The stand-in sign-in server asks for no further step, so each step hands the
 * error on to the next, and the last gives it back.
 */
package com.meituan.passport.handler.resume;

import com.meituan.passport.handler.HandlerChain;

import rx.Observable;

public abstract class ResumeHandler extends HandlerChain {

    public <T> Observable<T> resume(Throwable error) {
        return next instanceof ResumeHandler ? ((ResumeHandler) next).<T>resume(error) : Observable.<T>error(error);
    }
}
