package com.meituan.qcs.r.module.bean.order.pay;

import java.io.Serializable;

/**
 * One fee line of an order: its name and its amount as text.
 */
public class PriceShow implements Serializable {

    public String name;

    public String value;
}
