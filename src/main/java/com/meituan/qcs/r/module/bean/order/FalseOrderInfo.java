package com.meituan.qcs.r.module.bean.order;

import java.io.Serializable;

/**
 * Why an order was judged a false order.
 */
public class FalseOrderInfo implements Serializable {

    public String title;

    public String content;
}
