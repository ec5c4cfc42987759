package com.meituan.qcs.r.module.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscriber;

/**
 * Subscriber of a request: each item arrives in onResponse, an error in onFailed as an
 * ApiException.
 */
public abstract class NetworkCallbacks<T> extends Subscriber<T> {

    public abstract void onResponse(@Nullable T data);

    public abstract void onFailed(@NonNull ApiException e);

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(ApiException.from(e));
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Callbacks that ignore the result.
     */
    public static <T> NetworkCallbacks<T> empty() {
        return new NetworkCallbacks<T>() {
            @Override
            public void onResponse(@Nullable T data) {
            }

            @Override
            public void onFailed(@NonNull ApiException e) {
            }
        };
    }
}
