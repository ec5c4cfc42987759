package com.meituan.qcs.r.onroad.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;

/**
 * Opens the on-road (in-trip) pages from other modules; registered in the service table.
 */
public interface IOnRoadRouter {

    /**
     * The intent of the on-road page of the given order.
     */
    Intent getOnRoadIntent(Context context, OngoingOrder order);

    /**
     * Opens the on-road page of the order in service, given by its id (status not known yet), with
     * the extras.
     */
    default void openOrder(Context context, String orderId, Bundle extra) {
        Intent intent = getOnRoadIntent(context, new OngoingOrder(orderId, OrderStatus.UNKNOWN));
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }
}
