package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.bean.order.OrderStatus;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per order type, the order the driver holds (one slot per type) and the listeners that
 * follow the orders. An order put in a slot starts with an unknown status.
 */
public final class OngoingOrderManager {

    private static final OngoingOrderManager INSTANCE = new OngoingOrderManager();

    private final Map<OrderType, List<OrderGoingListener>> listeners = new EnumMap<>(OrderType.class);

    private final Map<OrderType, OngoingOrder> orders = new EnumMap<>(OrderType.class);

    private OngoingOrderManager() {
    }

    public static OngoingOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a listener for orders of the given type; adding the same listener twice has no effect.
     */
    public synchronized void addListener(@NonNull OrderGoingListener listener, @NonNull OrderType type) {
        List<OrderGoingListener> typeListeners = listeners.get(type);
        if (typeListeners == null) {
            typeListeners = new ArrayList<>();
            listeners.put(type, typeListeners);
        }
        if (!typeListeners.contains(listener)) {
            typeListeners.add(listener);
        }
    }

    /**
     * The order in the slot of the type, or null.
     */
    public synchronized OngoingOrder getOrder(@NonNull OrderType type) {
        return orders.get(type);
    }

    /**
     * The id of the order in the slot of the type, or null.
     */
    public synchronized String getOrderId(@NonNull OrderType type) {
        OngoingOrder order = orders.get(type);
        return order == null ? null : order.getOrderId();
    }

    /**
     * Puts the order in the slot of the type, in place of the one there, and tells the listeners
     * of the type.
     */
    public void setOrder(@NonNull String orderId, @NonNull OrderType type) {
        OngoingOrder order = new OngoingOrder(orderId, OrderStatus.UNKNOWN);
        List<OrderGoingListener> typeListeners;
        synchronized (this) {
            orders.put(type, order);
            typeListeners = listeners.get(type) == null ? null : new ArrayList<>(listeners.get(type));
        }
        if (typeListeners != null) {
            for (OrderGoingListener listener : typeListeners) {
                listener.onOrderAdded(order);
            }
        }
    }

    public synchronized void clearOrder(@NonNull OrderType type) {
        orders.remove(type);
    }

    /**
     * Empties the slot of the type when it holds that order.
     */
    public synchronized void removeOrder(String orderId, @NonNull OrderType type) {
        OngoingOrder order = orders.get(type);
        if (order != null && order.getOrderId().equals(orderId)) {
            orders.remove(type);
        }
    }

    /**
     * Told about the orders of the type it was added for.
     */
    public interface OrderGoingListener {

        void onOrderAdded(@NonNull OngoingOrder ongoingOrder);

        void onOrderUpdated(@NonNull OngoingOrder ongoingOrder);

        void onOrderStatusChanged(@NonNull OngoingOrder ongoingOrder);
    }
}
