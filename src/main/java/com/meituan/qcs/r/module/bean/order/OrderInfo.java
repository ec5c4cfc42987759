package com.meituan.qcs.r.module.bean.order;

import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.bean.order.pay.PriceShow;

import java.util.List;

/**
 * An order as the back end describes it, with its fee lines.
 */
public class OrderInfo {

    public String orderId;

    /**
     * Set when the back end could not work out the fees; the fee lines are then missing.
     */
    public String orderInfoFailMessage;

    public PayInfo payInfo;

    /**
     * 2: the price can be switched to the estimate, 3: it can be switched back to the real price.
     */
    public int replaceStatus;

    /**
     * The estimated price of the trip, in yuan.
     */
    public double estimatePrice;

    public List<PriceShow> priceShowList;
}
