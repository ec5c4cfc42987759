package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of fixes of the locate SDK. Its listeners hear of each fix it finds
 * ({@link LocatorListener#onLocationChanged}), and of its start and stop.
 */
public abstract class BaseLocator {
    private final CopyOnWriteArrayList<LocatorListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Starts locating; 1 when started.
     */
    public abstract int start();

    public abstract void stop();

    public void addListener(LocatorListener listener) {
        if (listener != null && listeners.addIfAbsent(listener)) {
            listener.onStart();
        }
    }

    public void removeListener(LocatorListener listener) {
        if (listeners.remove(listener)) {
            listener.onStop();
        }
    }

    /**
     * Hands a result (a fix, or a failure with its status) to the listeners.
     */
    public void notifyLocation(Location location) {
        for (LocatorListener listener : listeners) {
            try {
                listener.onLocationChanged(location);
            } catch (Throwable t) {
                LogUtils.log(getClass(), t);
            }
        }
    }

    /**
     * Whether this locator may locate more often than its try limit allows; none does by default.
     */
    protected boolean ignoreTryLimit() {
        return false;
    }
}
