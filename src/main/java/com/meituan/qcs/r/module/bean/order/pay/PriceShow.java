package com.meituan.qcs.r.module.bean.order.pay;

/**
 * One fee line of an order: its name and its amount as text.
 */
public class PriceShow {

    public String name;

    public String value;
}
