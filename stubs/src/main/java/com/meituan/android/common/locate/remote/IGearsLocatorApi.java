/*
 * Stand-in for the locate SDK's Retrofit interface of the locate server. No Retrofit is made for
 * it here (RetrofitFactory has none), so the locator posts through OkHttp.
 */
package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;

/**
 * The locate server's request, as a gzipped (encrypted) or a plain body.
 */
public interface IGearsLocatorApi {
    Call<ResponseBody> sendWithGzipped(RequestBody body);

    Call<ResponseBody> sendWithPlain(RequestBody body);
}
