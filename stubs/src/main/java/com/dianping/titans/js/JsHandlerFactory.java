/*
 * Stand-in for the web container SDK (KNB/Titans): finds the JS handler of a bridge method. The
 * handlers are the ones registered under their method name in the ServiceLoader table of
 * BaseJsHandler; a method with a domain ("qcsr.chooseImage") is served only while its domain is in
 * VALID_DOMAINS (the SDKs' own domain "meituan" from the start). Native code publishes events to
 * every open page (publish).
 */
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class JsHandlerFactory {

    /** The domains whose methods pages may call; the app adds its own. */
    private static final Set<String> VALID_DOMAINS = new CopyOnWriteArraySet<>();

    /** The bridges of the open pages. */
    private static final Set<JsBridge> BRIDGES = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<JsBridge, Boolean>()));

    /** The domain of the handlers that the container's own SDKs (passport) register. */
    public static final String SDK_DOMAIN = "meituan";

    static {
        VALID_DOMAINS.add(SDK_DOMAIN);
    }

    private JsHandlerFactory() {
    }

    /**
     * The domain of a method name, the part before its first dot, or null when it has none.
     */
    public static String domainOf(String method) {
        int dot = method == null ? -1 : method.indexOf('.');
        return dot <= 0 ? null : method.substring(0, dot);
    }

    public static boolean isValidDomain(String domain) {
        return VALID_DOMAINS.contains(domain);
    }

    /**
     * A new handler for the method, or null when none is registered under its name.
     */
    public static BaseJsHandler createJsHandler(String method) {
        List<BaseJsHandler> handlers = ServiceLoader.loadServices(BaseJsHandler.class, method);
        return handlers.isEmpty() ? null : handlers.get(0);
    }

    /**
     * Publishes an event from native code to every open page.
     */
    public static void publish(JSONObject event) {
        List<JsBridge> bridges;
        synchronized (BRIDGES) {
            bridges = new ArrayList<>(BRIDGES);
        }
        for (JsBridge bridge : bridges) {
            bridge.publish(event);
        }
    }

    static void addBridge(JsBridge bridge) {
        BRIDGES.add(bridge);
    }

    static void removeBridge(JsBridge bridge) {
        BRIDGES.remove(bridge);
    }
}
