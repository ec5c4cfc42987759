package com.meituan.qcs.commonpush;

import com.meituan.qcs.commonpush.interfaces.PushMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of each push channel. The push service (a host, not in this project) hands
 * the pushes of a channel to them.
 */
public final class CommonPushManager {

    private static final Map<String, List<PushMessageListener>> LISTENERS = new ConcurrentHashMap<>();

    private CommonPushManager() {
    }

    public static void register(String channel, PushMessageListener listener) {
        List<PushMessageListener> listeners = LISTENERS.get(channel);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            List<PushMessageListener> previous = ((ConcurrentHashMap<String, List<PushMessageListener>>) LISTENERS)
                    .putIfAbsent(channel, listeners);
            if (previous != null) {
                listeners = previous;
            }
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(String channel, PushMessageListener listener) {
        List<PushMessageListener> listeners = LISTENERS.get(channel);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
