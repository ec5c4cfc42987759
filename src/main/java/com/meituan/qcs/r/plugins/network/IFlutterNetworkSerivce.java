/*
 * Retrofit-style endpoints whose URL is whatever path the Flutter page gives, resolved against the
 * service's base URL. The three differ only in how the parameters travel.
 */
package com.meituan.qcs.r.plugins.network;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The back-end API that Flutter pages call by path.
 */
public interface IFlutterNetworkSerivce {

    /**
     * encoded = true keeps slashes in the path as they are, so a/b/c stays three segments. The
     * parameters go in the query string.
     */
    @GET("{path}")
    rx.Observable<JsonElement> getNetwork(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, Object> params);

    /**
     * The parameters are sent as a form-encoded body.
     */
    @FormUrlEncoded
    @POST("{path}")
    rx.Observable<JsonElement> postNetwork(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> params);

    /**
     * The whole parameter map is written as the request body by the service's converter.
     */
    @POST("{path}")
    rx.Observable<JsonElement> postBodyNetwork(@Path(value = "path", encoded = true) String path, @Body Map<String, Object> params);
}
