package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ApiExceptionHandler;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.ExceptionHandler;

import java.lang.ref.WeakReference;

/**
 * A sign-in service: the caller sets the activity, the request, the callback of the answer and the
 * handler of the server's errors, then calls execute().
 *
 * @param <Req>  the request
 * @param <Resp> the answer
 */
public abstract class BaseAuthService<Req, Resp> {

    public Req request;
    /** The tag of the request's progress dialog. */
    public String tag;
    public ResultCallback<Resp> callback;
    /** The callback of a sign-in that a resume step finishes. */
    public ResultCallback<Resp> loginCallback;
    /** The callback of a bind that a resume step finishes. */
    public ResultCallback<Resp> bindCallback;
    /** The caller's handler of the server's error answers. */
    public ApiExceptionHandler exceptionHandler;

    private WeakReference<FragmentActivity> activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public FragmentActivity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void setRequest(Req request) {
        this.request = request;
    }

    public abstract void execute();

    /**
     * The handler of the request's errors: an error answer of the server goes to the caller's
     * exceptionHandler; what it does not handle comes back.
     */
    protected ExceptionHandler buildExceptionHandler(FragmentActivity activity) {
        return new ExceptionHandler(null) {
            @Override
            public Throwable handle(Throwable error) {
                if (error instanceof ApiException && exceptionHandler != null
                        && exceptionHandler.handleException((ApiException) error, false)) {
                    return null;
                }
                return error;
            }
        };
    }

    /**
     * As buildExceptionHandler.
     */
    protected ExceptionHandler createExceptionHandler(FragmentActivity activity) {
        return buildExceptionHandler(activity);
    }

    /**
     * As buildExceptionHandler.
     *
     * @param code the sign-in type of the request (700: third-party)
     */
    protected ExceptionHandler createExceptionHandlerWithCode(FragmentActivity activity, int code) {
        return buildExceptionHandler(activity);
    }
}
