package com.meituan.qcs.r.module.dev.core.order;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;

/**
 * Follows the on-going order for the dev tools: keeps the last one reported, until it is
 * finished.
 */
public final class OrderDevManager implements OngoingOrderManager.OrderGoingListener {

    private static final OrderDevManager INSTANCE = new OrderDevManager();

    /** The on-going order, or null when there is none. */
    public volatile OngoingOrder currentOrder;

    private OrderDevManager() {
    }

    public static OrderDevManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onOrderAdded(@NonNull OngoingOrder ongoingOrder) {
        keep(ongoingOrder);
    }

    @Override
    public void onOrderUpdated(@NonNull OngoingOrder ongoingOrder) {
        keep(ongoingOrder);
    }

    @Override
    public void onOrderStatusChanged(@NonNull OngoingOrder ongoingOrder) {
        keep(ongoingOrder);
    }

    private void keep(OngoingOrder ongoingOrder) {
        currentOrder = ongoingOrder.isFinished() ? null : ongoingOrder;
    }
}
