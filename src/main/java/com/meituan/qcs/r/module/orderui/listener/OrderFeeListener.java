package com.meituan.qcs.r.module.orderui.listener;

/**
 * Told of what happens on an order's fee detail.
 */
public interface OrderFeeListener {

    /**
     * The payment of the order ended; true when it succeeded.
     */
    void onPayResult(boolean icPayResult);

    /** The driver opened or closed the fee lines. */
    void onFeeDetailClick();
}
