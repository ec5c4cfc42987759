/*
 * Stand-in for the passport (account) SDK's request parameter: a value that a request reads when it
 * is sent.
 */
package com.meituan.passport.pojo.request;

public class Param<T> {

    private final T value;

    public Param(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
