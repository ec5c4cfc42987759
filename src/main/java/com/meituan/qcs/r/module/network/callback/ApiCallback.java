package com.meituan.qcs.r.module.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * Subscriber of a request or an event stream: each item arrives in onSuccess, an error in
 * onError as an ApiException.
 */
public abstract class ApiCallback<T> extends NetworkCallbacks<T> {

    public abstract void onSuccess(@Nullable T data);

    public abstract void onError(@NonNull ApiException e);

    @Override
    public final void onResponse(@Nullable T data) {
        onSuccess(data);
    }

    @Override
    public final void onFailed(@NonNull ApiException e) {
        onError(e);
    }
}
