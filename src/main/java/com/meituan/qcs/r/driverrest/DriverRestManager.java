package com.meituan.qcs.r.driverrest;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.http.GET;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Driver rest reminders. Keeps the name of the remote config that carries the rest rules and
 * whether the reminders are on and whether the driver is resting (its listeners hear of changes);
 * asks the back end whether the driver has to rest; logs when the reminder pauses for a dialog of
 * the main page and when the work settings page opens and closes.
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

    public void removeListener(DriverRestListener listener) {
        listeners.remove(listener);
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
     * Whether the driver has to rest now: the rest state request, see
     * {@link #createRestStateRequest()}.
     */
    public Observable<Object> checkRestStatus() {
        return createRestStateRequest().map(state -> (Object) state);
    }

    /**
     * The driver's rest information: the same request as {@link #checkRestStatus()}.
     */
    public Observable<Object> requestRestInfo() {
        return checkRestStatus();
    }

    public void pauseReminder() {
        Logger.i(TAG, "reminder paused");
    }

    public void resumeReminder() {
        Logger.i(TAG, "reminder resumed");
    }

    public void onOrderFinishDialogShow() {
        pauseReminder();
    }

    public void onOrderFinishDialogDismiss() {
        resumeReminder();
    }

    public void onWorkSettingOpen() {
        Logger.i(TAG, "work setting open");
    }

    public void onWorkSettingClose() {
        Logger.i(TAG, "work setting close");
    }

    /**
     * Asks the back end whether the driver is resting (the work settings may have changed it);
     * the answer is recorded with setResting when the request is subscribed to.
     */
    public Observable<RestState> createRestStateRequest() {
        return NetworkManager.getInstance().create(DriverRestApi.class).getRestState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<RestState>() {
                    @Override
                    public void call(RestState state) {
                        if (state != null) {
                            setResting(state.resting);
                        }
                    }
                });
    }

    /**
     * The back end's rest API.
     */
    public interface DriverRestApi {

        @GET("driver/rest/state")
        Observable<RestState> getRestState();
    }
}
