/*
 * Stand-in for the passport (account) SDK's hook through which the app hands it its network
 * stack: the call factory, extra interceptors and the server environment.
 */
package com.meituan.passport.plugins;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

public abstract class RestAdapterHook {

    public abstract RawCall.Factory getCallFactory();

    public abstract List<Interceptor> addInterceptors();

    /** 1 release, 2 stage, 3 test. */
    public abstract int getNetEnv();
}
