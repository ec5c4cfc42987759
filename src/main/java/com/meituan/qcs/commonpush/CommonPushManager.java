package com.meituan.qcs.commonpush;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.commonpush.interfaces.PushMessageListener;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of each push channel. The push service (a host, not in this project) hands
 * the pushes of a channel to them.
 */
public final class CommonPushManager {

    private static final String TAG = "CommonPushManager";

    private static final Map<String, List<PushMessageListener>> LISTENERS = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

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

    /**
     * A push arrives (a CommonPushMessage as JSON, its type naming the channel): each listener of
     * the channel gets the message, its data read as the type the listener takes, and then the
     * data itself when there is some.
     */
    @SuppressWarnings("unchecked")
    public static void dispatch(String json) {
        try {
            CommonPushMessage<?> push = GSON.fromJson(json, CommonPushMessage.class);
            List<PushMessageListener> listeners = push == null || push.type == null ? null : LISTENERS.get(push.type);
            if (listeners == null) {
                Logger.i(TAG, "no listener of push: " + json);
                return;
            }
            for (PushMessageListener listener : listeners) {
                CommonPushMessage<?> message = GSON.fromJson(json,
                        TypeToken.getParameterized(CommonPushMessage.class, dataType(listener)).getType());
                listener.onPushMessage(message);
                if (message.extra != null && message.extra.message != null && message.extra.message.data != null) {
                    listener.onObjectReceived(message.extra.message.data);
                }
            }
        } catch (JsonParseException e) {
            Logger.e(TAG, "bad push: " + json, e);
        }
    }

    /**
     * The T of the PushMessageListener&lt;T&gt; that the listener's class (or a superclass) names;
     * Object when none does.
     */
    private static Type dataType(PushMessageListener listener) {
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Type face : type.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == PushMessageListener.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
