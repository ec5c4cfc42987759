package com.meituan.qcs.r.module.bean.order.pay;

/**
 * What the passenger pays for an order.
 */
public class PayInfo {

    /**
     * The amount, as the back end writes it (yuan, e.g. "35.50").
     */
    public String money;
}
