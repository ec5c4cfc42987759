package com.meituan.qcs.android.location.client;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the providers that wrap a location SDK. A subclass starts and stops its SDK in
 * {@link #startLoading()} and {@link #stopLoading()} and hands each fix to
 * {@link #dispatchLocation(QcsLocation)}.
 */
public abstract class BaseLocationProvider implements LocationProvider {
    protected final Context context;
    protected final String name;
    /** The request in force, set by the client before it starts the provider. */
    protected LocationRequest2 locationRequest = new LocationRequest2.LocationConfigBuilder().build();
    /** The last valid fix, kept by the subclass. */
    protected QcsLocation lastLocation;
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    protected BaseLocationProvider(Context context, String name) {
        this.context = context == null ? null : context.getApplicationContext();
        this.name = name;
    }

    /**
     * @return whether the SDK started locating.
     */
    public abstract boolean startLoading();

    public abstract boolean isLoading();

    public abstract void stopLoading();

    /**
     * Called when the client stops the provider.
     */
    public void onStop() {
        stopLoading();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The id under which the provider's strategy is reported.
     */
    public String getTrackId() {
        return name;
    }

    @Override
    public String getProviderInfo() {
        return name;
    }

    @Override
    public void setOption(LocationRequest2 option) {
        if (option != null) {
            locationRequest = option;
        }
    }

    @Override
    public void addCallback(LocationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(LocationCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean start() {
        return isLoading() || startLoading();
    }

    @Override
    public void stop() {
        onStop();
    }

    @Override
    public void destroy() {
        stop();
        callbacks.clear();
    }

    @Override
    public boolean isLocating() {
        return isLoading();
    }

    /**
     * Hands a fix to every callback. A null fix (the SDK got none) is passed on as an invalid fix of
     * this provider.
     */
    protected void dispatchLocation(@Nullable QcsLocation location) {
        QcsLocation fix = location == null ? new QcsLocation(name) : location;
        if (fix.source == null) {
            fix.source = name;
        }
        for (LocationCallback callback : callbacks) {
            callback.onLocationChanged(fix);
        }
    }
}
