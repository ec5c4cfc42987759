package com.meituan.android.yoda.interfaces;

/**
 * Receives one event of a view or loader.
 */
public interface Callback<T> {
    void onEvent(T event);
}
