/*
 * Stand-in for the passport (account) SDK's request runner: it sends the request, lets the resume
 * steps take a failed answer, hands the answer to the callback and an error to the monitor and the
 * exception handlers. The stand-in sign-in server is in process, so the request runs at once on
 * the caller's thread, with no progress dialog.
 */
package com.meituan.passport.converter;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.exception.monitor.ErrorMonitor;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.utils.PassportLogUtils;

import rx.Observable;

public final class RequestBuilder<T> {

    private static final String TAG = "RequestBuilder";

    public ResumeHandler resumeHandler;
    public ExceptionHandler exceptionHandler;
    public Observable<T> observable;
    public ResultCallback<T> callback;
    public ErrorMonitor monitor;

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    /** The manager of the progress dialog (none here). */
    public RequestBuilder<T> withFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    /** The tag of the progress dialog (none here). */
    public RequestBuilder<T> tag(String tag) {
        return this;
    }

    public RequestBuilder<T> withCallback(ResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** As start(). */
    public void build() {
        start();
    }

    public void start() {
        Observable<T> request = observable;
        if (resumeHandler != null) {
            request = request.onErrorResumeNext(error -> resumeHandler.<T>resume(error));
        }
        request.subscribe(result -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }, error -> {
            if (monitor != null) {
                monitor.onError(error);
            }
            Throwable left = exceptionHandler == null ? error : exceptionHandler.handle(error);
            if (left != null) {
                PassportLogUtils.log(TAG, "unhandled ", String.valueOf(left));
            }
        });
    }
}
