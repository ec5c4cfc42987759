package com.meituan.qcs.r.module.bean.order.cancel;

import java.io.Serializable;

/**
 * Who canceled an order (20 passenger, 21 driver, 22 customer service, else the system) and why.
 */
public class OrderCancelInfo implements Serializable {

    public int cancelBy;

    public String cancelReason;
}
