package com.meituan.qcs.r.driverrest;

import com.google.gson.JsonElement;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Driver rest reminders. Keeps the name of the remote config that carries the rest rules and
 * whether the reminders are on and whether the driver is resting (its listeners hear of changes);
 * asks the back end whether the driver has to rest; the reminder waits while a dialog of the main
 * page is open.
 */
public final class DriverRestManager {

    private static final String TAG = "DriverRestManager";
    private static final DriverRestManager INSTANCE = new DriverRestManager();

    private volatile String configKey;
    private volatile boolean enabled;
    private volatile boolean reminderPaused;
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

    /**
     * Whether the driver has to rest now.
     */
    public Observable<Object> checkRestStatus() {
        return NetworkManager.getInstance().create(RestService.class).getRestStatus().map(data -> (Object) data);
    }

    /**
     * The driver's rest information.
     */
    public Observable<Object> requestRestInfo() {
        return NetworkManager.getInstance().create(RestService.class).getRestInfo().map(data -> (Object) data);
    }

    public void pauseReminder() {
        reminderPaused = true;
        Logger.i(TAG, "reminder paused");
    }

    public void resumeReminder() {
        reminderPaused = false;
        Logger.i(TAG, "reminder resumed");
    }

    public void onOrderFinishDialogShow() {
        pauseReminder();
    }

    public void onOrderFinishDialogDismiss() {
        resumeReminder();
    }

    /**
     * The back end's API of the driver's rest.
     */
    public interface RestService {

        @GET("driver/rest/status")
        Observable<JsonElement> getRestStatus();

        @GET("driver/rest/info")
        Observable<JsonElement> getRestInfo();
    }
}
