package com.meituan.qcs.r.module.dev.core.order;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;

/**
 * The dev tools' listener of the on-going orders. No dev page of this build shows the order, so
 * the orders reported are not kept.
 */
public final class OrderDevManager implements OngoingOrderManager.OrderGoingListener {

    private static final OrderDevManager INSTANCE = new OrderDevManager();

    private OrderDevManager() {
    }

    public static OrderDevManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onOrderAdded(@NonNull OngoingOrder ongoingOrder) {
    }
}
