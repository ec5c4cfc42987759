/*
 * Stand-in for the Shark push SDK: listeners subscribe to a topic, and the push service (a host,
 * not here) delivers a topic's messages to them; deliver is where a message arrives.
 */
package com.dianping.sharkpush;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SharkPush {

    private static final Map<String, List<PushMessageListener>> LISTENERS = new ConcurrentHashMap<>();

    private SharkPush() {
    }

    public static void subscribe(String topic, PushMessageListener listener) {
        LISTENERS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** A message of the topic arrives from the push service. */
    public static void deliver(String topic, byte[] message) {
        List<PushMessageListener> listeners = LISTENERS.get(topic);
        if (listeners != null) {
            for (PushMessageListener listener : listeners) {
                listener.onMessage(topic, message);
            }
        }
    }

    public interface PushMessageListener {

        void onMessage(String topic, byte[] message);

        void onError(String topic, int code, String message);
    }
}
