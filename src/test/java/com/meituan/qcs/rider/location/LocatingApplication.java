package com.meituan.qcs.rider.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app as it starts on a device where the driver has granted location and the location
 * services are on.
 */
public class LocatingApplication extends MApplicationTest.AgreedApplication {
    @Override
    public void onCreate() {
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
        ShadowLocationManager locationManager = Shadows.shadowOf((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        resetProcess();
        super.onCreate();
    }

    /** Gives the device a network fix now and runs the main looper 2 s. */
    public static void deviceFix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Robolectric runs the tests of one configuration in one class loader, so the process-wide
     * location state of an earlier test's app would outlive it: drop it, as a new process would.
     */
    private static void resetProcess() {
        try {
            Field client = LocationManager3.class.getDeclaredField("locationClient");
            client.setAccessible(true);
            LocationClient old = (LocationClient) client.get(null);
            if (old != null) {
                old.destroy();
            }
            client.set(null, null);
            Field statusManager = LocationSdk.class.getDeclaredField("statusManager");
            statusManager.setAccessible(true);
            statusManager.set(null, null);
            Field lastLocation = LocationManager2.class.getDeclaredField("lastLocation");
            lastLocation.setAccessible(true);
            lastLocation.set(LocationManager2.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
