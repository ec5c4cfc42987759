package com.meituan.qcs.r.module.order.going;

/**
 * The state of the order the driver serves. reset() forgets it once the driver holds no order in
 * service: the ongoing slot is emptied.
 */
public final class OrderStateManager {

    private static final OrderStateManager INSTANCE = new OrderStateManager();

    private OrderStateManager() {
    }

    public static OrderStateManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
    }
}
