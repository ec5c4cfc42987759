package com.meituan.qcs.r.driverrest;

import com.meituan.qcs.logger.Logger;

/**
 * Driver rest reminders. Keeps the name of the remote config that carries the rest rules and
 * whether the reminders are on.
 */
public final class DriverRestManager {

    private static final String TAG = "DriverRestManager";
    private static final DriverRestManager INSTANCE = new DriverRestManager();

    private volatile String configKey;
    private volatile boolean enabled;

    private DriverRestManager() {
    }

    public static DriverRestManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String configKey) {
        this.configKey = configKey;
    }

    public String getConfig() {
        return configKey;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            Logger.i(TAG, "enabled:" + enabled);
        }
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
