/*
 * Stand-in for the locate SDK's client (the engine that asks the locate server). It holds what it
 * was built with; the server requests themselves are not made here.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The locate SDK client, made by {@link LocationClientBuilder}.
 */
public class LocationClient {
    public final Context context;
    public final RawCall.Factory callFactory;
    public final Interceptor interceptor;
    public final String authKey;
    public final int type;
    public final int mode;

    LocationClient(Context context, RawCall.Factory callFactory, Interceptor interceptor, String authKey, int type, int mode) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callFactory = callFactory;
        this.interceptor = interceptor;
        this.authKey = authKey;
        this.type = type;
        this.mode = mode;
    }
}
