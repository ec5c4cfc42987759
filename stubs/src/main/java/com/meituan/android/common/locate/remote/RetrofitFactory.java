/*
 * Stand-in for the locate SDK's Retrofit factory. The SDK's own Retrofit (with the server's
 * signing) is not rebuilt: there is none, and the network locator posts through OkHttp.
 */
package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The Retrofit of the locate SDK: none.
 */
public final class RetrofitFactory {

    private RetrofitFactory() {
    }

    public static Retrofit getRetrofit() {
        return null;
    }
}
