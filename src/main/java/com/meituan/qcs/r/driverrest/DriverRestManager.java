package com.meituan.qcs.r.driverrest;

import com.meituan.qcs.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Driver rest reminders. Keeps the name of the remote config that carries the rest rules and
 * whether the reminders are on.
 */
public final class DriverRestManager {

    private static final String TAG = "DriverRestManager";
    private static final DriverRestManager INSTANCE = new DriverRestManager();

    private volatile String configKey;
    private volatile boolean enabled;
    private final List<DriverRestListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * True while the driver is resting.
     */
    public volatile boolean resting;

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

    public void addListener(DriverRestListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Records whether the driver is resting and tells the listeners when it changed.
     */
    public void setResting(boolean resting) {
        if (this.resting == resting) {
            return;
        }
        Logger.i(TAG, "resting:" + resting);
        this.resting = resting;
        for (DriverRestListener listener : listeners) {
            listener.onConfigChanged();
        }
    }
}
