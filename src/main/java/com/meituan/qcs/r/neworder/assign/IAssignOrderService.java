package com.meituan.qcs.r.neworder.assign;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * The back end's API of the assigned orders.
 */
public interface IAssignOrderService {

    /**
     * The driver accepts the assigned order (posted field orderId); a refusal comes back as an
     * error code with its message.
     */
    @FormUrlEncoded
    @POST("driver/order/accept")
    Observable<JsonObject> acceptOrder(@FieldMap Map<String, Object> fields);
}
