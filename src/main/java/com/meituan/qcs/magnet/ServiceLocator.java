package com.meituan.qcs.magnet;

import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up the implementations registered in the ServiceLoader table. One instance is kept for
 * each interface and key, so every caller of get/getService shares it. ServiceLoader must have
 * been handed the application context (ServiceLoader.loadServiceMap at start) before the first
 * lookup.
 */
public final class ServiceLocator {

    private static final String NO_KEY = "";

    /** Interface class → (key → the one instance). */
    private static final Map<Class<?>, Map<String, Object>> INSTANCES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> cls) {
        return getService(cls);
    }

    /**
     * The implementation registered for cls (the first one, when there are several), or null when
     * none is registered.
     */
    public static <T> T getService(Class<T> cls) {
        return getServiceByKey(cls, NO_KEY);
    }

    public static <T> T getNamed(Class<T> cls, String key) {
        return getServiceByKey(cls, key);
    }

    /** The implementation registered for cls under key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getServiceByKey(Class<T> cls, String key) {
        if (cls == null) {
            return null;
        }
        Map<String, Object> byKey = INSTANCES.get(cls);
        if (byKey == null) {
            byKey = new ConcurrentHashMap<>();
            Map<String, Object> previous = INSTANCES.putIfAbsent(cls, byKey);
            if (previous != null) {
                byKey = previous;
            }
        }
        String cacheKey = key == null ? NO_KEY : key;
        Object instance = byKey.get(cacheKey);
        if (instance == null) {
            List<T> services = ServiceLoader.loadServices(cls, cacheKey);
            if (services.isEmpty() || services.get(0) == null) {
                return null;
            }
            instance = services.get(0);
            Object previous = byKey.putIfAbsent(cacheKey, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return (T) instance;
    }

    /** Every implementation registered for cls, new instances; never null. */
    public static <T> List<T> getAll(Class<T> cls) {
        return ServiceLoader.loadServices(cls, null);
    }
}
