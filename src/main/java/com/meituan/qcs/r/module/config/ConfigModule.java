package com.meituan.qcs.r.module.config;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Entry of the config module: the app hands it a ConfigProvider once at start, and ConfigManager
 * then loads the remote config with it.
 */
public final class ConfigModule {

    private static volatile ConfigProvider provider;

    private ConfigModule() {
    }

    /**
     * Keeps the provider and starts ConfigManager.
     */
    public static void init(ConfigProvider configProvider) {
        provider = configProvider;
        ConfigManager.getInstance().init();
    }

    /**
     * The provider given to init, or null before init.
     */
    static ConfigProvider getProvider() {
        return provider;
    }

    /**
     * What the config module asks of the app.
     */
    public interface ConfigProvider {

        String getUserToken();

        String getUserId();

        String getVersion();

        String getUserType();

        ExecutorService getExecutor();

        String getFlavor();

        boolean isDebugMode();

        /**
         * The remote-config type the config is registered under.
         */
        String getAppName();

        String getConfigPath();

        String getCityId();

        Context getContext();

        String getRom();
    }
}
