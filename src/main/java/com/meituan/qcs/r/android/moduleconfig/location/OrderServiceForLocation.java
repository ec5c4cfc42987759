package com.meituan.qcs.r.android.moduleconfig.location;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.rider.location.IOrderCenterService;

/**
 * The app's {@link IOrderCenterService}, registered in the service table: the order in service,
 * for the location quality reports.
 */
public class OrderServiceForLocation implements IOrderCenterService {

    @Override
    public String getOrderId() {
        return OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
    }

    @Override
    public int getOrderStatus() {
        OngoingOrder order = OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
        return (order == null ? OrderStatus.UNKNOWN : order.getStatus()).getValue();
    }
}
