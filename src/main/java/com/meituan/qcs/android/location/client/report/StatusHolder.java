/*
 * Gathers the device and client status that location reports carry. One shared instance holds
 * values the location client sets (foreground, provider info, status callback, interval) and reads
 * the radio, provider and permission states only when asked. Those reads go through the app
 * context from LocationSdk, and the int readers give -1 when that context or the system service is
 * missing. Network type falls back to "none" instead, and the root check only looks at fixed file
 * paths.
 */
package com.meituan.qcs.android.location.client.report;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.android.location.client.StatusCallback;

import java.io.File;
import java.util.UUID;

/**
 * Device and client status that every location report carries. The device states are read when
 * asked: 1 means on (or granted), 0 off (or denied), -1 unknown.
 */
public final class StatusHolder {
    private static final StatusHolder INSTANCE = new StatusHolder();

    /** Identifies this process's reports. */
    public final String uniqueId = UUID.randomUUID().toString();
    /**
     * Volatile so a write from one thread is seen by readers on another without a lock.
     */
    public volatile boolean foreground;
    public volatile String providerInfo;
    public volatile StatusCallback statusCallback;
    /** Interval of the running client in milliseconds, -1 while none runs. */
    public volatile long interval = -1;

    private StatusHolder() {
    }

    public static StatusHolder getInstance() {
        return INSTANCE;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Gives -1 when the app context or the Wi-Fi service is unavailable; otherwise 1 or 0 for
     * whether Wi-Fi is switched on.
     */
    public int getWifiState() {
        WifiManager wifiManager = service(Context.WIFI_SERVICE);
        return wifiManager == null ? -1 : (wifiManager.isWifiEnabled() ? 1 : 0);
    }

    public int getWifiScanForce() {
        WifiManager wifiManager = service(Context.WIFI_SERVICE);
        // isScanAlwaysAvailable tells whether Wi-Fi scanning stays on for locating while Wi-Fi
        // itself is off.
        return wifiManager == null ? -1 : (wifiManager.isScanAlwaysAvailable() ? 1 : 0);
    }

    public int getGpsState() {
        return providerState(LocationManager.GPS_PROVIDER);
    }

    public int getNlpState() {
        return providerState(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressWarnings("MissingPermission")
    public int getBtState() {
        // Any exception from the adapter, such as one for a missing permission, gives -1 like a
        // device without Bluetooth.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? -1 : (adapter.isEnabled() ? 1 : 0);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * "wifi", "mobile", another type name, or "none" without a connection.
     */
    public String getNetworkType() {
        ConnectivityManager connectivityManager = service(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Both a missing active network and one that is not connected count as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // String.valueOf turns a null type name into "null"; for example, a type name
                // "ETHERNET" is reported as "ethernet".
                return String.valueOf(info.getTypeName()).toLowerCase();
        }
    }

    public int getBtStatePermission() {
        return permission(Manifest.permission.BLUETOOTH);
    }

    public int getWifiStatePermission() {
        return permission(Manifest.permission.ACCESS_WIFI_STATE);
    }

    public int getFineLocationPermission() {
        return permission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public int getCoarseLocationPermission() {
        return permission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public int getBackgroundLocationPermission() {
        return permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Whether an su binary is found on the device.
     */
    public boolean getRoot() {
        // Checks only these three fixed su paths, so a binary anywhere else is not found.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private int providerState(String provider) {
        LocationManager locationManager = service(Context.LOCATION_SERVICE);
        try {
            // Any exception from isProviderEnabled maps to -1, the same as a missing location
            // manager.
            return locationManager == null ? -1 : (locationManager.isProviderEnabled(provider) ? 1 : 0);
        } catch (Exception e) {
            return -1;
        }
    }

    private int permission(String permission) {
        Context context = LocationSdk.getAppContext();
        if (context == null) {
            return -1;
        }
        // Context.checkSelfPermission needs API 23; any answer other than granted counts as 0.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private <T> T service(String name) {
        Context context = LocationSdk.getAppContext();
        return context == null ? null : (T) context.getSystemService(name);
    }
}
