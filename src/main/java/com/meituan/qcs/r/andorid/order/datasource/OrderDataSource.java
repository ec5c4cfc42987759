package com.meituan.qcs.r.andorid.order.datasource;

import com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation;

/**
 * Source of the data that order requests need, such as the driver's location.
 */
public final class OrderDataSource {
    private static final OrderDataSource INSTANCE = new OrderDataSource();

    private OrderDataSource() {
    }

    public static OrderDataSource getInstance() {
        return INSTANCE;
    }

    /**
     * No order request of this build asks for the location, so the provider is not kept.
     */
    public void setLocationProvider(LocationProvider locationProvider) {
    }

    /**
     * Gives the driver's location when an order request is made.
     */
    public interface LocationProvider {
        OrderLocation getLocation();
    }
}
