package com.meituan.qcs.r.bean.user;

/**
 * How a driver gets orders: grabbing them from the order pool, or being assigned them by the
 * dispatch system.
 */
public final class DispatchType {

    /** The driver grabs orders. */
    public static final int GRAB = 1;

    /** The dispatch system assigns orders to the driver. */
    public static final int ASSIGN = 2;

    private DispatchType() {
    }

    public static boolean isAssignOrder(int dispatchType) {
        return dispatchType == ASSIGN;
    }
}
