package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

/**
 * The back end's API of the orders the main page polls for.
 */
public interface IHomepageOrderService {

    /**
     * The order the back end has assigned to the driver and not yet handed over, or no data.
     */
    @GET("driver/order/running")
    Observable<OrderInfo> getRunningOrder();
}
