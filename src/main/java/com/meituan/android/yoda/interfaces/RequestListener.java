package com.meituan.android.yoda.interfaces;

/**
 * The answer of a verification request as a plain value.
 */
public interface RequestListener<T> {
    void onSuccess(T result);

    void onError(Exception error);
}
