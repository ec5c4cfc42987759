/*
 * Stand-in for the locate SDK's client builder.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Builds the locate SDK {@link LocationClient}; the SDK keeps the app's context from then on.
 */
public class LocationClientBuilder {

    public LocationClient build(Context context, RawCall.Factory callFactory, Interceptor interceptor, String authKey, int type, int mode) {
        ContextProvider.context = context.getApplicationContext();
        return new LocationClient(context, callFactory, interceptor, authKey, type, mode);
    }
}
