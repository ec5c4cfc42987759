/*
 * Stand-in for the part the third-party location SDKs (Tencent, AMap, Baidu) share: instead
 * of the vendor SDK, the fixes come from the device's own location providers (network, and GPS
 * when the request asks for it).
 */
package com.meituan.qcs.android.location.platform;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.qcs.android.location.client.BaseLocationProvider;
import com.meituan.qcs.android.location.client.QcsLocation;

public abstract class DeviceLocationProvider extends BaseLocationProvider {
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private boolean loading;

    protected DeviceLocationProvider(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean startLoading() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        loading = request(manager, LocationManager.NETWORK_PROVIDER);
        if (locationRequest.useGps) {
            loading = request(manager, LocationManager.GPS_PROVIDER) || loading;
        }
        return loading;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void stopLoading() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
        loading = false;
    }

    private boolean request(LocationManager manager, String provider) {
        try {
            if (!manager.isProviderEnabled(provider)) {
                return false;
            }
            manager.requestLocationUpdates(provider, locationRequest.interval, 0, listener, Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private void handleLocation(Location location) {
        QcsLocation fix = new QcsLocation(name);
        fix.set(location);
        // set() copies the time without going through setTime.
        fix.setTime(location.getTime());
        // The trusted clock of this build is the device clock.
        fix.setTimeSynced(true);
        fix.source = name;
        fix.gpsPoint = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        if (fix.isValid()) {
            lastLocation = fix;
        }
        dispatchLocation(fix);
    }
}
