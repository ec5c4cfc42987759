package com.meituan.android.common.horn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the client of the remote-config service (Horn). No server is reached: the config
 * of a type is what update() delivered, kept in memory and, once init() gave a context, as a file
 * in the cache directory "horn". Registered callbacks get the cached config at once and every
 * later update.
 */
public final class Horn {

    private static final String CACHE_DIR = "horn";

    private static volatile Context appContext;

    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, List<HornCallback>> callbacks = new ConcurrentHashMap<>();

    private Horn() {
    }

    /**
     * Gives Horn the context its file cache lives in.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Adds a callback for a type; it is told the cached config, if any, right away.
     */
    public static void register(String type, HornCallback callback) {
        if (TextUtils.isEmpty(type) || callback == null) {
            return;
        }
        callbacks.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(callback);
        String config = accessCache(type);
        if (config != null) {
            callback.onChanged(true, config);
        }
    }

    /**
     * Asks for a type ahead of its first use. With no server, this loads its cached file.
     */
    public static void preload(String type) {
        accessCache(type);
    }

    /**
     * The cached config of a type, or null when none was delivered.
     */
    @Nullable
    public static String accessCache(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String config = cache.get(type);
        if (config == null) {
            config = readFile(type);
            if (config != null) {
                cache.put(type, config);
            }
        }
        return config;
    }

    /**
     * Delivers the config of a type, as the server would: caches it and tells its callbacks.
     */
    public static void update(String type, String config) {
        if (TextUtils.isEmpty(type) || config == null) {
            return;
        }
        cache.put(type, config);
        writeFile(type, config);
        List<HornCallback> list = callbacks.get(type);
        if (list != null) {
            for (HornCallback callback : list) {
                callback.onChanged(true, config);
            }
        }
    }

    /**
     * Debug mode makes the real client ask the test server for a type; with no server there is
     * nothing to switch.
     */
    public static void debug(Context context, String type, boolean enable) {
    }

    /**
     * Mock mode makes the real client ask the mock server; with no server there is nothing to
     * switch.
     */
    public static void mock(Context context, boolean enable) {
    }

    @Nullable
    private static File cacheFile(String type) {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), CACHE_DIR), type);
    }

    @Nullable
    private static String readFile(String type) {
        File file = cacheFile(type);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFile(String type, String config) {
        File file = cacheFile(type);
        if (file == null) {
            return;
        }
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The config stays in memory only.
        }
    }
}
