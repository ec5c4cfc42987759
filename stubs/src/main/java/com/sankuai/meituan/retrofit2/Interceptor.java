/*
 * Stand-in for the interceptor interface of the Retrofit fork (the app's network layer): sees a
 * request on its way and lets it proceed, maybe changed.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public interface Interceptor {

    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
