package com.meituan.qcs.r.module.bean.order.pay;

import java.io.Serializable;

/**
 * What the passenger pays for an order.
 */
public class PayInfo implements Serializable {

    /**
     * The amount, as the back end writes it (yuan, e.g. "35.50").
     */
    public String money;

    /**
     * How the order was payed; the detail page sets 2 once a payment through its fee detail succeeds.
     */
    public int payMode;
}
