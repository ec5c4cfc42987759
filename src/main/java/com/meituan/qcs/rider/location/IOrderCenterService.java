package com.meituan.qcs.rider.location;

/**
 * The order in progress, for location reports.
 */
public interface IOrderCenterService {

    /** The id of the order in progress, or empty without one. */
    String getOrderId();

    int getOrderStatus();
}
