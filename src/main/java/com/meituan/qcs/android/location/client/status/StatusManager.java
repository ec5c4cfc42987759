/*
 * Keeps one integer code per named device condition (gps, wifi, cell, screen, foreground, bgLoc)
 * and notifies listeners only when a condition's code changes. Adding the first listener registers
 * a broadcast receiver and pushes the current GPS state, and removing the last listener
 * unregisters it. Screen, provider, wifi and connectivity broadcasts, plus the public report and
 * set methods, all end in updateStatus. updateStatus compares each new code against the statuses
 * map and then calls every listener on a copy of the list.
 */
package com.meituan.qcs.android.location.client.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.qcs.android.location.client.util.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StatusManager {
    // Robust hot-patch redirect; every method first offers its call to a loaded patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Application context taken from the constructor argument; used for receiver registration,
     * system service lookups and permission checks.
     */
    Context appContext;
    /**
     * Its size drives the receiver's lifetime: going from 0 to 1 registers it, and becoming empty
     * unregisters it.
     */
    private List<StatusListener> listeners;
    /**
     * Last code per status name. A name with no entry has never been reported, so its first update
     * always reaches the listeners.
     */
    private Map<String, Integer> statuses;
    /**
     * Created anew on each registerReceiver. unregisterReceiver does nothing while this is still
     * null.
     */
    private BroadcastReceiver receiver;

    public StatusManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0eddc8b21f8d52c891c5b0594cac1a1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0eddc8b21f8d52c891c5b0594cac1a1c");
            return;
        }
        this.listeners = new ArrayList();
        this.statuses = new HashMap();
        this.appContext = context.getApplicationContext();
    }

    /**
     * Reached only from addListener, when the list has just gained its first listener.
     */
    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6b96994f8ab2c9e9e2a8fba270a7c82a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6b96994f8ab2c9e9e2a8fba270a7c82a");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.receiver = new StatusBroadCastReceiver();
        try {
            // A failed registration is printed and swallowed, so the listener stays added but gets
            // no broadcasts. The GPS check below still runs.
            this.appContext.registerReceiver(this.receiver, intentFilter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Pushes the GPS provider state right away so listeners need not wait for a provider
        // broadcast. If the stored gps code already matches, updateStatus suppresses it.
        updateGpsStatus();
    }

    /**
     * An error from the platform, such as unregistering a receiver that is not registered, is
     * printed and swallowed.
     */
    private void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e13d8ce7dc40ed3f08f36be0dd02eab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e13d8ce7dc40ed3f08f36be0dd02eab");
        } else if (this.receiver == null) {
        } else {
            try {
                this.appContext.unregisterReceiver(this.receiver);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Null and repeated listeners are ignored. Only the add that makes the size exactly 1
     * registers the receiver. For example, adding A registers it, adding B does not, and adding A
     * again changes nothing.
     */
    public final void addListener(StatusListener statusListener) {
        if (PatchProxy.isSupport(new Object[]{statusListener}, this, patchRedirect, false, "25eb2ee917f496c913198021d66b039b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statusListener}, this, patchRedirect, false, "25eb2ee917f496c913198021d66b039b");
        } else if (statusListener == null) {
        } else {
            if (this.listeners.contains(statusListener)) {
                return;
            }
            this.listeners.add(statusListener);
            if (this.listeners.size() != 1) {
                return;
            }
            registerReceiver();
        }
    }

    /**
     * Any call that leaves the list empty unregisters, even one whose listener was never added.
     */
    public final void removeListener(StatusListener statusListener) {
        if (PatchProxy.isSupport(new Object[]{statusListener}, this, patchRedirect, false, "72f7e2c84e429d9232e410849fbc06fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statusListener}, this, patchRedirect, false, "72f7e2c84e429d9232e410849fbc06fc");
        } else if (statusListener == null) {
        } else {
            this.listeners.remove(statusListener);
            if (!this.listeners.isEmpty()) {
                return;
            }
            unregisterReceiver();
        }
    }

    /**
     * A reported code 0 for wifi or cell is not stored as given. It is re-derived from local
     * checks, and the caller's description is dropped. For example, reportStatus("wifi", 0, "x")
     * while scanning is always available stores 6 with "wifi scan enabled". Every other name and
     * code goes straight to updateStatus.
     */
    public final void reportStatus(String str, int i, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, Integer.valueOf(i), str2}, this, patchRedirect, false, "9e94a6aa161bedad4349f4fefa1c3cb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, Integer.valueOf(i), str2}, this, patchRedirect, false, "9e94a6aa161bedad4349f4fefa1c3cb4");
        } else if ("wifi".equals(str) && i == 0) {
            updateWifiStatus();
        } else if ("cell".equals(str) && i == 0) {
            updateCellStatus();
        } else {
            updateStatus(str, i, str2);
        }
    }

    /**
     * Change detection compares codes only, so a new description with the same code notifies
     * nobody. For example, gps 1 followed by gps 1 with another text is dropped.
     */
    public void updateStatus(String str, int i, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, Integer.valueOf(i), str2}, this, patchRedirect, false, "0dcfdd112a725d016fdd045b5a30d095", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, Integer.valueOf(i), str2}, this, patchRedirect, false, "0dcfdd112a725d016fdd045b5a30d095");
            return;
        }
        Integer num = this.statuses.get(str);
        if (num != null && num.intValue() == i) {
            return;
        }
        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("status change: name=" + str + " code=" + i + " desc=" + str2);
        }
        // The new code is stored before listeners run. A listener that calls back with the same
        // name and code is therefore treated as no change.
        this.statuses.put(str, Integer.valueOf(i));
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without breaking this loop. Such changes take effect from the next update.
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((StatusListener) it.next()).onStatusChanged(str, i, str2);
        }
    }

    /**
     * Foreground is stored as 1 and background as 0, under the name "foreground".
     */
    public final void setForeground(boolean z) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9be4ee613d0567dfe27a812ca4c9d129", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9be4ee613d0567dfe27a812ca4c9d129");
        } else if (z) {
            updateStatus("foreground", 1, "foreground");
        } else {
            updateStatus("foreground", 0, "background");
        }
    }

    /**
     * Only the disabled case is written (wifi 5). An enabled network provider leaves the stored
     * wifi code as it is.
     */
    private void checkNetworkSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9454be8a4b4de1c22aed8c3f766ec13f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9454be8a4b4de1c22aed8c3f766ec13f");
        } else if (!isProviderEnabled("network")) {
            updateStatus("wifi", 5, "wifi locate switch off");
        }
    }

    /**
     * Writes the same "gps" key as setGpsAvailable. For example, after setGpsAvailable(true)
     * stores 3, a provider broadcast with GPS on stores 1 and notifies again.
     */
    private void updateGpsStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a649925aa0174fd4ce6c599efb3220eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a649925aa0174fd4ce6c599efb3220eb");
            return;
        }
        boolean isProviderEnabled = isProviderEnabled("gps");
        updateStatus("gps", isProviderEnabled ? 1 : 0, isProviderEnabled ? "gps enabled" : "gps disable");
    }

    /**
     * Called only on PROVIDERS_CHANGED. If checkSelfPermission throws, the code stays at -1.
     */
    private void checkBackgroundLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1df14dac66c3a09fa52d32e99a93d593", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1df14dac66c3a09fa52d32e99a93d593");
            return;
        }
        // 2: not applicable below API 29, 1: granted, 0: denied, -1: check failed
        int i = -1;
        if (Build.VERSION.SDK_INT < 29) {
            i = 2;
        } else {
            try {
                // ActivityCompat reports 0 for a granted permission.
                i = ActivityCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0 ? 1 : 0;
            } catch (Exception unused) {
            }
        }
        updateStatus("bgLoc", i, "check bg loc");
    }

    /**
     * Codes 3 and 4 share the "gps" key with the provider codes 1 and 0, so whichever is written
     * last wins.
     */
    public final void setGpsAvailable(boolean z) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a55f89279504a563232f1687198092b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a55f89279504a563232f1687198092b6");
        } else if (z) {
            updateStatus("gps", 3, "gps available");
        } else {
            updateStatus("gps", 4, "gps unavailable");
        }
    }

    /**
     * Returns false when the location service is missing or the query throws, such as on a
     * SecurityException.
     */
    private boolean isProviderEnabled(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "8ce55a1806d31192463048626d147984", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "8ce55a1806d31192463048626d147984")).booleanValue();
        }
        try {
            LocationManager locationManager = (LocationManager) this.appContext.getSystemService("location");
            if (locationManager == null || !locationManager.isProviderEnabled(str)) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * isScanAlwaysAvailable exists only from API 18. The version test comes before that call, so
     * older devices short-circuit to false.
     */
    private boolean isWifiScanAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9cf9f05000fb5c38b42547fd09a0fb72", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9cf9f05000fb5c38b42547fd09a0fb72")).booleanValue();
        }
        WifiManager wifiManager = (WifiManager) this.appContext.getApplicationContext().getSystemService("wifi");
        if (wifiManager == null || Build.VERSION.SDK_INT < 18 || !wifiManager.isScanAlwaysAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Only the coarse location permission is checked; -1 is the platform's denied result.
     */
    private boolean isLocationPermissionDenied() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "61b2da8b8c0a852badc8cea31064081e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "61b2da8b8c0a852badc8cea31064081e")).booleanValue();
        }
        if (ContextCompat.checkSelfPermission(this.appContext, "android.permission.ACCESS_COARSE_LOCATION") == -1) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in priority order: scan-always-available gives 6 even when permission is denied,
     * then denied gives 2, and otherwise 0.
     */
    public void updateWifiStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "45b3df22fda5e0d89bda96767894ba6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "45b3df22fda5e0d89bda96767894ba6e");
        } else if (isWifiScanAvailable()) {
            updateStatus("wifi", 6, "wifi scan enabled");
        } else if (isLocationPermissionDenied()) {
            updateStatus("wifi", 2, "permission denied");
        } else {
            updateStatus("wifi", 0, "wifi disable");
        }
    }

    /**
     * Gives 2 when coarse location is denied and 0 otherwise. Code 1 is set only from the
     * connectivity handler.
     */
    public void updateCellStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2187b967912896198d621704bac2d35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2187b967912896198d621704bac2d35");
        } else if (isLocationPermissionDenied()) {
            updateStatus("cell", 2, "permission denied");
        } else {
            updateStatus("cell", 0, "cell disabled");
        }
    }

    /**
     * Not a static class, so it can call the enclosing manager's private update methods.
     */
    class StatusBroadCastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        private StatusBroadCastReceiver() {
            if (PatchProxy.isSupport(new Object[]{StatusManager.this}, this, patchRedirect, false, "87c84c1043bb103b1bf6487e2b9ed3e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{StatusManager.this}, this, patchRedirect, false, "87c84c1043bb103b1bf6487e2b9ed3e3");
            }
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "937dc2c82aa51f58c4336fc426dcc412", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "937dc2c82aa51f58c4336fc426dcc412");
                return;
            }
            // A null intent or an empty action is ignored before any logging.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            LogUtil.debug("device status change: " + action);
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                StatusManager.this.updateStatus("screen", 1, "screen no");
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                StatusManager.this.updateStatus("screen", 0, "screen off");
            } else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
                // A provider change re-reads the GPS setting and also re-checks background
                // location permission.
                StatusManager.this.updateGpsStatus();
                StatusManager.this.checkBackgroundLocation();
            } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                handleWifiState(intent);
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                handleConnectivityChange();
            }
        }

        private void handleWifiState(Intent intent) {
            if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "a13a00f82b75d527c1b0d118ce7a0c0b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "a13a00f82b75d527c1b0d118ce7a0c0b");
                return;
            }
            // A missing extra reads as 0 and falls into the ignored cases.
            int intExtra = intent.getIntExtra("wifi_state", 0);
            LogUtil.debug("wifiState: " + intExtra);
            // Using the platform wifi states: 1 (disabled) re-derives the wifi code to 6, 2 or 0,
            // and 3 (enabled) stores 1. States 0 and 2 (disabling, enabling) and unknown values
            // change nothing.
            switch (intExtra) {
                case 0:
                case 2:
                default:
                    return;
                case 1:
                    StatusManager.this.updateWifiStatus();
                    return;
                case 3:
                    StatusManager.this.updateStatus("wifi", 1, "wifi enabled");
                    return;
            }
        }

        private void handleConnectivityChange() {
            NetworkInfo networkInfo;
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2a79b40a5ed914f23cb95e6bcadae537", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2a79b40a5ed914f23cb95e6bcadae537");
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) StatusManager.this.appContext.getSystemService("connectivity");
            if (connectivityManager != null) {
                // type 0: mobile network
                networkInfo = connectivityManager.getNetworkInfo(0);
            } else {
                networkInfo = null;
            }
            // Only a connected mobile network stores cell 1. A missing service, missing info or no
            // connection re-derives the code to 2 or 0.
            if (networkInfo != null && networkInfo.isConnected()) {
                StatusManager.this.updateStatus("cell", 1, "cell enabled");
            } else {
                StatusManager.this.updateCellStatus();
            }
        }
    }
}
