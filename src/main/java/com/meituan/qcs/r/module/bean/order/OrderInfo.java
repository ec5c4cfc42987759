package com.meituan.qcs.r.module.bean.order;

import java.io.Serializable;

/**
 * An order as the back end sends it: its id and status, and the booked order that follows it.
 */
public class OrderInfo implements Serializable {

    public String orderId;

    public int orderStatus;

    public OrderInfo nextOrder;
}
