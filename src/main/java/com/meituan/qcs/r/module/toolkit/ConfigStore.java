/*
 * Wraps named SharedPreferences files, with each ConfigStore keeping only its file name. Each
 * store looks up the preferences through AppContextHolder.context on every read and write. Named
 * stores are cached in a concurrent map, so each name has one instance, and writes use apply,
 * which updates memory at once and saves to disk later.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A store of small settings kept in SharedPreferences. getInstance() is the app's default store.
 * AppContextHolder must hold the context before a value is read.
 */
public final class ConfigStore {

    private static final String DEFAULT_STORE_NAME = "qcs_config_store";

    /**
     * The default store is not in STORES, so getInstance("qcs_config_store") returns a separate
     * instance backed by the same file.
     */
    private static final ConfigStore DEFAULT_STORE = new ConfigStore(DEFAULT_STORE_NAME);

    private static final Map<String, ConfigStore> STORES = new ConcurrentHashMap<>();

    private final String name;

    private ConfigStore(String name) {
        this.name = name;
    }

    public static ConfigStore getInstance() {
        return DEFAULT_STORE;
    }

    public static ConfigStore getDefault() {
        return getInstance();
    }

    /**
     * The store of the given name, kept in its own preferences file.
     */
    public static ConfigStore getInstance(String name) {
        ConfigStore store = STORES.get(name);
        // Two threads can both miss here and each build a store. putIfAbsent keeps the first one
        // stored, and the other thread switches to it, so every caller ends up with the same
        // instance.
        if (store == null) {
            store = new ConfigStore(name);
            ConfigStore previous = STORES.putIfAbsent(name, store);
            if (previous != null) {
                store = previous;
            }
        }
        return store;
    }

    /**
     * The store of the given name; see {@link #getInstance(String)}.
     */
    public static ConfigStore getStore(String name) {
        return getInstance(name);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences preferences() {
        // The context is read on every call, so a store made early works once ContextHolder.init
        // has run. Before that the context is null and this call throws.
        return AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
