package com.meituan.qcs.r.andorid.order.datasource.tools;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * Looks up the orders the driver holds.
 */
public final class OrderDataTools {

    private OrderDataTools() {
    }

    /**
     * Finds the held order with the given id and tells whether its status lies between minStatus
     * and maxStatus (both included).
     */
    public static OrderQueryResult queryOrderByStatus(String orderId, int minStatus, int maxStatus) {
        OngoingOrder order = null;
        for (OrderType type : OrderType.values()) {
            OngoingOrder held = OngoingOrderManager.getInstance().getOrder(type);
            if (held != null && held.getOrderId().equals(orderId)) {
                order = held;
                break;
            }
        }
        if (order == null) {
            return new OrderQueryResult(false, "no order, orderId:" + orderId, null);
        }
        int status = order.getStatus().getValue();
        boolean matched = status >= minStatus && status <= maxStatus;
        return new OrderQueryResult(matched, "orderId:" + orderId + " status:" + status
                + " expected:" + minStatus + "-" + maxStatus, order);
    }

    /**
     * The result of a query: the order found (null when none) and whether its status matched.
     */
    public static final class OrderQueryResult {
        private final boolean matched;
        private final String message;
        @Nullable
        private final OngoingOrder order;

        OrderQueryResult(boolean matched, String message, @Nullable OngoingOrder order) {
            this.matched = matched;
            this.message = message;
            this.order = order;
        }

        public boolean isMatched() {
            return matched;
        }

        public String getMessage() {
            return message;
        }

        @Nullable
        public OngoingOrder getOrder() {
            return order;
        }
    }
}
