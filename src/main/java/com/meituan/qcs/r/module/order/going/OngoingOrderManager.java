package com.meituan.qcs.r.module.order.going;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per order type, the listeners that follow the orders the driver holds.
 */
public final class OngoingOrderManager {

    private static final OngoingOrderManager INSTANCE = new OngoingOrderManager();

    private final Map<OrderType, List<OrderGoingListener>> listeners = new EnumMap<>(OrderType.class);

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
     * Told about the orders of the type it was added for.
     */
    public interface OrderGoingListener {

        void onOrderAdded(@NonNull OngoingOrder ongoingOrder);

        void onOrderUpdated(@NonNull OngoingOrder ongoingOrder);

        void onOrderStatusChanged(@NonNull OngoingOrder ongoingOrder);
    }
}
