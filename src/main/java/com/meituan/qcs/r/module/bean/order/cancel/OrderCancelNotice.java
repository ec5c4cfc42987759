package com.meituan.qcs.r.module.bean.order.cancel;

import java.io.Serializable;

/**
 * The notice that an order was cancelled: its id and the title and text shown to the driver.
 */
public class OrderCancelNotice implements Serializable {

    public String orderId;

    public String title;

    public String subtitle;
}
