package com.sankuai.android.jarvis;

/**
 * Settings of the Jarvis thread pools.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * A pool reports its backlog once it grows large.
     */
    public boolean isQueueReportEnabled() {
        return true;
    }
}
