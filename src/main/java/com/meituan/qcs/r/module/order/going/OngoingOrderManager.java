package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.bean.order.OrderStatus;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per order type, the order the driver holds (one slot per type) and the listeners that
 * follow the orders. An order set by its id alone starts with an unknown status.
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

    public synchronized void removeListener(@NonNull OrderGoingListener listener, @NonNull OrderType type) {
        List<OrderGoingListener> typeListeners = listeners.get(type);
        if (typeListeners != null) {
            typeListeners.remove(listener);
        }
    }

    /**
     * Keeps the order as the one of the given type and tells that type's listeners: onOrderAdded
     * for another order than the kept one, onOrderStatusChanged when its status changed, else
     * onOrderUpdated.
     */
    public void putOrder(@NonNull OngoingOrder order, @NonNull OrderType type) {
        OngoingOrder previous;
        List<OrderGoingListener> typeListeners;
        synchronized (this) {
            previous = orders.put(type, order);
            typeListeners = listeners.get(type) == null ? new ArrayList<>() : new ArrayList<>(listeners.get(type));
        }
        for (OrderGoingListener listener : typeListeners) {
            if (previous == null || !previous.getOrderId().equals(order.getOrderId())) {
                listener.onOrderAdded(order);
            } else if (previous.getStatus() != order.getStatus()) {
                listener.onOrderStatusChanged(order);
            } else {
                listener.onOrderUpdated(order);
            }
        }
    }

    /**
     * The order of the given type, finished or not, or null.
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
     * Puts the order, with an unknown status, in the slot of the type in place of the one there;
     * see {@link #putOrder}.
     */
    public void setOrder(@NonNull String orderId, @NonNull OrderType type) {
        putOrder(new OngoingOrder(orderId, OrderStatus.UNKNOWN), type);
    }

    /**
     * Empties the slot of the type and tells that type's listeners onOrderRemoved.
     */
    public void clearOrder(@NonNull OrderType type) {
        OngoingOrder removed;
        synchronized (this) {
            removed = orders.remove(type);
        }
        notifyRemoved(removed, type);
    }

    /**
     * Empties the slot of the type when it holds that order; see {@link #clearOrder}.
     */
    public void removeOrder(String orderId, @NonNull OrderType type) {
        OngoingOrder removed = null;
        synchronized (this) {
            OngoingOrder order = orders.get(type);
            if (order != null && order.getOrderId().equals(orderId)) {
                removed = orders.remove(type);
            }
        }
        notifyRemoved(removed, type);
    }

    private void notifyRemoved(OngoingOrder removed, @NonNull OrderType type) {
        if (removed == null) {
            return;
        }
        List<OrderGoingListener> typeListeners;
        synchronized (this) {
            typeListeners = listeners.get(type) == null ? new ArrayList<>() : new ArrayList<>(listeners.get(type));
        }
        for (OrderGoingListener listener : typeListeners) {
            listener.onOrderRemoved(removed);
        }
    }

    /**
     * The order of the given type while it is not finished, else null.
     */
    public synchronized OngoingOrder getUnFinishedOrder(@NonNull OrderType type) {
        OngoingOrder order = orders.get(type);
        return order == null || order.isFinished() ? null : order;
    }

    /**
     * True while the driver holds an unfinished order of the given type.
     */
    public boolean hasOrder(@NonNull OrderType type) {
        return getUnFinishedOrder(type) != null;
    }

    /**
     * Told about the orders of the type it was added for.
     */
    public interface OrderGoingListener {

        void onOrderAdded(@NonNull OngoingOrder ongoingOrder);

        default void onOrderUpdated(@NonNull OngoingOrder ongoingOrder) {
        }

        /**
         * The order's status changed; see {@link #onOrderChanged}.
         */
        default void onOrderStatusChanged(@NonNull OngoingOrder ongoingOrder) {
            onOrderChanged(ongoingOrder);
        }

        default void onOrderChanged(@NonNull OngoingOrder ongoingOrder) {
        }

        /**
         * The order left its slot (the trip is over or was given up).
         */
        default void onOrderRemoved(@NonNull OngoingOrder ongoingOrder) {
        }
    }
}
