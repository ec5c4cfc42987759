/*
 * Appends the device uuid and the driver's city id from UserManager to the URL of each request
 * before passing it on down the chain.
 */
package com.meituan.qcs.r.module.login.passport.interceptor;

import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.user.UserManager;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Adds the app's common information to the passport requests: the device uuid and the city id of
 * the driver, as query parameters.
 */
public final class CommonInfoInterceptor implements Interceptor {

    /**
     * One shared instance; it holds no state, so a single object serves every chain.
     */
    private static final CommonInfoInterceptor INSTANCE = new CommonInfoInterceptor();

    private CommonInfoInterceptor() {
    }

    public static CommonInfoInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The values are read on each request, so a changed city shows at once; a city id of 10
        // becomes cityId=10, appended after the URL's existing parameters.
        HttpUrl url = HttpUrl.parse(request.url()).newBuilder()
                .addQueryParameter("uuid", DeviceIdProvider.getUuid())
                .addQueryParameter("cityId", String.valueOf(UserManager.getInstance().getCityId()))
                .build();
        return chain.proceed(request.newBuilder().url(url.toString()).build());
    }
}
