package com.meituan.qcs.r.onroad.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * Opens the on-road (in-trip) pages from other modules; registered in the service table.
 */
public interface IOnRoadRouter {

    /**
     * The intent of the on-road page of the given order.
     */
    Intent getOnRoadIntent(Context context, OngoingOrder order);

    /**
     * Opens the on-road page of the order in service, given by its id (with the status kept for it,
     * else not known yet), with the extras.
     */
    default void openOrder(Context context, String orderId, Bundle extra) {
        OngoingOrder kept = OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
        Intent intent = getOnRoadIntent(context, kept != null && kept.getOrderId().equals(orderId)
                ? kept : new OngoingOrder(orderId, OrderStatus.UNKNOWN));
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }
}
