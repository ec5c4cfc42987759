/*
 * Stand-in for the locate SDK's loader factory. The SDK's engine (network locating against the
 * locate server) is not rebuilt: its loaders deliver the newest fix that the device's own
 * location providers last had, once per start.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoaderParams;

/**
 * Makes loaders for a {@link LocationClient}.
 */
public class DefaultLoaderFactory implements LocationLoaderFactory {
    private final LocationClient client;

    public DefaultLoaderFactory(LocationClient client) {
        this.client = client;
    }

    @Override
    public Loader<MtLocation> createLoader(Context context, LoadStrategy strategy, LoaderParams params) {
        return new DeviceLoader(context);
    }

    /**
     * Delivers the device's last known fix when started.
     */
    static final class DeviceLoader extends Loader<MtLocation> {

        DeviceLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            Location newest = null;
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    try {
                        Location location = manager.getLastKnownLocation(provider);
                        if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                            newest = location;
                        }
                    } catch (SecurityException e) {
                        // No location permission: no fix.
                    }
                }
            }
            if (newest != null) {
                deliverResult(new MtLocation(newest, 0));
            }
        }
    }
}
