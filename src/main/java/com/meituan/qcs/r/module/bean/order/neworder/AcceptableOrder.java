package com.meituan.qcs.r.module.bean.order.neworder;

/**
 * An order offered to the driver, as a route link carries it (JSON).
 */
public class AcceptableOrder {
}
