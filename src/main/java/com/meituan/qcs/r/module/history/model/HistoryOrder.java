package com.meituan.qcs.r.module.history.model;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

import java.io.Serializable;

/**
 * One row of the order history as the back end lists it.
 */
public class HistoryOrder implements Serializable {

    public String orderId;

    /**
     * When the order was placed, in milliseconds.
     */
    public long orderTime;

    public String startAddress;

    public String endAddress;

    /**
     * The order's status, numbered as {@link com.meituan.qcs.r.module.bean.order.OrderStatus}.
     */
    public int orderStatus;

    /**
     * The fare, in yuan.
     */
    public double price;

    /**
     * Takes the status of the order as its detail page last saw it.
     */
    public void convertFromOrderInfo(@Nullable OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        orderStatus = orderInfo.orderStatus;
    }
}
