package com.meituan.qcs.r.js.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The JS engine's setup: the app and user it runs for, and the modules registered with it. The JS
 * engine is a host outside this project, so nothing is kept.
 */
public final class JsEngineManager {
    private static final JsEngineManager INSTANCE = new JsEngineManager();

    private JsEngineManager() {
    }

    public static JsEngineManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Config config) {
    }

    public void registerModule(String name) {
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
