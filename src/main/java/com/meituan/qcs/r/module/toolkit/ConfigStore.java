package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store of small settings kept in SharedPreferences. getInstance() is the app's default store.
 * AppContextHolder must hold the context before a value is read.
 */
public final class ConfigStore {

    private static final String DEFAULT_STORE_NAME = "qcs_config_store";

    private static final ConfigStore DEFAULT_STORE = new ConfigStore(DEFAULT_STORE_NAME);

    private final String name;

    private ConfigStore(String name) {
        this.name = name;
    }

    public static ConfigStore getInstance() {
        return DEFAULT_STORE;
    }

    /**
     * The store of the given name.
     */
    public static ConfigStore getStore(String name) {
        return DEFAULT_STORE_NAME.equals(name) ? DEFAULT_STORE : new ConfigStore(name);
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

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences preferences() {
        return AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
