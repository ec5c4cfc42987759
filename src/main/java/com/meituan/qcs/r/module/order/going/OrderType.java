package com.meituan.qcs.r.module.order.going;

/**
 * Kind of order the driver holds: the one on the road now, or the next one taken before it ends.
 */
public enum OrderType {
    TYPE_ON_GOING,
    TYPE_PRE
}
