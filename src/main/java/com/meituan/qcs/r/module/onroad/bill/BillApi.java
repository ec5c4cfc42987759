package com.meituan.qcs.r.module.onroad.bill;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The back-end API of the check-bill page.
 */
public interface BillApi {

    /**
     * The order with its fee lines; query orderId.
     */
    @GET("onroad/bill/orderInfo")
    rx.Observable<OrderInfo> getOrderInfo(@QueryMap Map<String, Object> params);

    /**
     * Sends the bill; fields orderId, highwayFee, roadBridgeFee, parkingFee, otherFee.
     */
    @FormUrlEncoded
    @POST("onroad/bill/confirm")
    rx.Observable<Object> confirmBill(@FieldMap Map<String, Object> params);

    /**
     * Switches the order to its estimated price (toEstimate true) or back to its real price;
     * fields orderId, toEstimate.
     */
    @FormUrlEncoded
    @POST("onroad/bill/changePrice")
    rx.Observable<Object> changePrice(@FieldMap Map<String, Object> params);
}
