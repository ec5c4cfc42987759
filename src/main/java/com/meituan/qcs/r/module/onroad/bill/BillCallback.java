package com.meituan.qcs.r.module.onroad.bill;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * Told by {@link CheckBillPresenter} when the bill of an order was sent: the order now waits for
 * the passenger's payment.
 */
public class BillCallback {

    public void onBillSent(@NonNull OngoingOrder order) {
        OngoingOrderManager.getInstance().putOrder(new OngoingOrder(order.getOrderId(), OrderStatus.NOT_PAYED),
                OrderType.TYPE_ON_GOING);
    }
}
