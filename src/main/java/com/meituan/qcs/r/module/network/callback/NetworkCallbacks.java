package com.meituan.qcs.r.module.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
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

    /**
     * Told of a failure of a request.
     */
    public interface NetworkCallbackWithFailed {

        void onFailed(Throwable e);
    }

    /**
     * Subscriber of a request that wants the data in onSuccess; a failure reaches onFailed, which
     * only logs unless overridden.
     */
    public abstract static class NetworkDataCallback<T> extends Subscriber<T> implements NetworkCallbackWithFailed {

        public abstract void onSuccess(T data);

        @Override
        public void onFailed(Throwable e) {
            Logger.e("NetworkDataCallback", "request failed: " + e.getMessage());
        }

        @Override
        public void onNext(T t) {
            onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            onFailed(e);
        }

        @Override
        public void onCompleted() {
        }
    }
}
