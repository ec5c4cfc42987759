package com.meituan.qcs.r.js.core;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the JS engine's setup: the app and user it runs for, and the modules registered with it.
 */
public final class JsEngineManager {
    private static final JsEngineManager INSTANCE = new JsEngineManager();

    private final Set<String> modules = new CopyOnWriteArraySet<>();
    private volatile Context context;
    private volatile Config config;

    private JsEngineManager() {
    }

    public static JsEngineManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Config config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public void registerModule(String name) {
        if (name != null) {
            modules.add(name);
        }
    }

    /**
     * The app and user the engine runs for; read each time it is needed.
     */
    public interface Config {
        String getAccountId();

        String getUserId();

        String getAppName();

        String getVersionName();

        int getVersionCode();

        @NonNull
        String getExtraId();

        @NonNull
        String getExtraType();
    }
}
