package com.meituan.qcs.r.plugins;

import com.meituan.qcs.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import xservicekit.ServiceChannel;
import xservicekit.handler.c_2;
import xservicekit.handler.e;

/**
 * The app's handlers of the Flutter service channels. A call goes to the first registered handler
 * of its channel that lists the method; a call that no handler lists gets an empty reply.
 */
public final class PluginRegistry {

    private static final String TAG = "PluginRegistry";
    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private final List<c_2> handlers = new CopyOnWriteArrayList<>();

    private PluginRegistry() {
    }

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the handler and listens to its channel.
     */
    public void register(c_2 handler) {
        handlers.add(handler);
        final String channel = handler.c();
        ServiceChannel.setMethodCallHandler(channel, (method, args, reply) -> dispatch(channel, method, args, reply));
        Logger.i(TAG, "register " + handler.getClass().getSimpleName() + " on " + channel);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String channel, String method, Map<String, Object> args, e<Object> reply) {
        for (c_2 handler : handlers) {
            if (channel.equals(handler.c()) && handler.b().contains(method)) {
                handler.a(method, args, reply);
                return;
            }
        }
        Logger.i(TAG, "no handler for " + channel + "." + method);
        reply.a();
    }
}
