package com.meituan.qcs.r.bean.user;

/**
 * How orders reach the driver: ASSIGN (the order is assigned to the driver, code 1) or GRAB (the
 * driver grabs offered orders, any other code).
 */
public enum DispatchType {

    GRAB,
    ASSIGN;

    public static DispatchType valueOf(int code) {
        return code == 1 ? ASSIGN : GRAB;
    }
}
