/*
 * Stand-in for the metricx SDK's app state dispatcher, which tells its listeners when the app goes
 * to the background or comes back. The SDK's activity tracking is not rebuilt: listeners are kept
 * and never told.
 */
package com.meituan.android.common.metricx.helpers.appstate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum AppStateDispatcher {
    INSTANCE;

    private final List<BackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    private final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    public void register(BackgroundListener listener) {
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
        }
    }

    public void register(ForegroundListener listener) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }
}
