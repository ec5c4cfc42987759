package com.meituan.qcs.r.module.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holds the remote config. init registers for the config type named by the ConfigModule provider
 * with the remote-config service (Horn, which keeps the last config and hands it over at once);
 * each config received is sent to the subscribers of the config observable. A subscriber gets the
 * last config at once and every later one; before the first config nothing is sent.
 */
public final class ConfigManager {

    private static final String TAG = "ConfigManager";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Gson gson = new Gson();

    private final BehaviorSubject<RemoteConfig> configSubject = BehaviorSubject.create();

    private volatile RemoteConfig config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last config received, or one with the default values before any; never null.
     */
    public synchronized RemoteConfig getConfig() {
        RemoteConfig current = config;
        if (current == null) {
            current = new RemoteConfig();
            config = current;
        }
        return current;
    }

    public Observable<RemoteConfig> configObservable() {
        return configSubject.asObservable();
    }

    public Observable<RemoteConfig> getConfigObservable() {
        return configObservable();
    }

    public Observable<RemoteConfig> getObservable() {
        return configObservable();
    }

    /**
     * Registers for the config. Needs ConfigModule.init to have been given a provider.
     */
    public void init() {
        ConfigModule.ConfigProvider provider = ConfigModule.getProvider();
        if (provider == null) {
            Log.e(TAG, "init ConfigModule first");
            return;
        }
        Horn.register(provider.getAppName(), new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String result) {
                if (!isSuccess) {
                    return;
                }
                RemoteConfig received = parse(result);
                if (received != null) {
                    synchronized (ConfigManager.this) {
                        config = received;
                    }
                    configSubject.onNext(received);
                }
            }
        });
    }

    /**
     * The config in the given JSON, or null when there is none or it does not parse.
     */
    private RemoteConfig parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, RemoteConfig.class);
        } catch (JsonParseException e) {
            Log.e(TAG, "parse config failed", e);
            return null;
        }
    }
}
