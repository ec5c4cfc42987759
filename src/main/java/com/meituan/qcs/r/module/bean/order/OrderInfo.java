package com.meituan.qcs.r.module.bean.order;

import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.bean.order.pay.PriceShow;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the back end describes it: its id and status, the booked order that follows it, and
 * its fee lines.
 */
public class OrderInfo implements Serializable {

    public String orderId;

    public int orderStatus;

    public OrderInfo nextOrder;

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

    /**
     * Whether the driver may remind the passenger to pay.
     */
    public boolean showNotifyPendingPayment;

    /**
     * Set when the trip was judged a false order.
     */
    public FalseOrderInfo falseOrderInfo;

    /**
     * Who canceled the order and why; set for a canceled order.
     */
    public OrderCancelInfo orderCancelInfo;

    /**
     * The liability for the cancel as the back end judged it.
     */
    public OrderCancelLiability cancelLiabilityNew;

    /**
     * When the order was placed, in milliseconds.
     */
    public long orderTime;

    public String startAddress;

    public String endAddress;

    /**
     * The driver's rating of the passenger; null while the order is not rated.
     */
    public EvaluationInfo evaluationInfo;

    /**
     * True when the order has an id.
     */
    public boolean isValid() {
        return orderId != null && !orderId.isEmpty();
    }
}
