package com.meituan.qcs.r.android.module.sos.model;

import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * The back-end API of the SOS page.
 */
public interface SosApi {

    /** The SOS info of a trip (orderId). */
    @GET("sos/info")
    Observable<SosInfo> getSosInfo(@QueryMap Map<String, Object> params);

    /** Reports where the driver is (orderId, lng, lat); true once the trip is marked at risk. */
    @FormUrlEncoded
    @POST("sos/location")
    Observable<Boolean> reportLocation(@FieldMap Map<String, Object> params);

    /** Raises an SOS (orderId, type, content); true when it is taken. */
    @FormUrlEncoded
    @POST("sos/submit")
    Observable<Boolean> submitSos(@FieldMap Map<String, Object> params);
}
