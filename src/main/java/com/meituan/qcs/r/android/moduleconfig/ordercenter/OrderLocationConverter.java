package com.meituan.qcs.r.android.moduleconfig.ordercenter;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation;

/**
 * Turns a location fix into the location that order requests carry.
 */
public final class OrderLocationConverter {

    private OrderLocationConverter() {
    }

    /**
     * @return the order location, or null for a null fix
     */
    public static OrderLocation convert(QcsLocation location) {
        if (location == null) {
            return null;
        }
        OrderLocation orderLocation = new OrderLocation();
        orderLocation.lat = location.getLatitude();
        orderLocation.lng = location.getLongitude();
        orderLocation.accuracy = location.getAccuracy();
        orderLocation.bearing = location.getBearing();
        orderLocation.speed = location.getSpeed();
        orderLocation.time = location.getTime();
        orderLocation.provider = location.getProvider();
        orderLocation.cityId = location.cityId;
        return orderLocation;
    }
}
