package com.meituan.qcs.r.module.bean.order;

/**
 * Status of an order as the server numbers it. Values grow as the trip goes on: picking up the
 * passenger, checking the bill, waiting for payment, payed; a canceled order has the highest value.
 */
public enum OrderStatus {
    UNKNOWN(0),
    PIKING(1),
    CHECKING_BILL(2),
    NOT_PAYED(3),
    PAYED(4),
    CANCELED(5);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isCanceled() {
        return this == CANCELED;
    }

    /**
     * True once the passenger has payed.
     */
    public boolean isFinished() {
        return this == PAYED;
    }

    /**
     * The status of the server's number; UNKNOWN for a number it does not know.
     */
    public static OrderStatus convertValue(int value) {
        for (OrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
