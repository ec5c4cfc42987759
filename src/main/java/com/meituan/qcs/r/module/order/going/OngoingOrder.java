/*
 * Immutable record of an order the driver holds, with its id and status set once in the
 * constructor. The cancel and finish checks just ask the status, so a status must be given;
 * OngoingOrderManager compares the ids and statuses of these records.
 */
package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.bean.order.OrderStatus;

/**
 * An order the driver holds, with its current status.
 */
public final class OngoingOrder {

    private final String orderId;
    private final OrderStatus status;

    public OngoingOrder(@NonNull String orderId, @NonNull OrderStatus status) {
        this.orderId = orderId;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public boolean isCancelled() {
        return status.isCanceled();
    }

    public boolean isFinished() {
        return status.isFinished();
    }
}
