/*
 * Keeps the last Wi-Fi scan results and their read time in a lazily built singleton, reading them
 * from the Wi-Fi service on demand or when the system announces new results. Adding the first
 * listener registers one receiver for the scan-results broadcast; each broadcast rereads the
 * results without starting a scan and then calls reset on every listener. Removing the last
 * listener unregisters the receiver. Helpers filter results to valid BSSIDs, report the connected
 * access point and compare a snapshot's access points with a scan by BSSID set.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.Resettable;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Wi-Fi access points the phone sees, read from the Wi-Fi service and kept until the next
 * read. While listeners are registered, each new scan result (the system's scan-results
 * broadcast) is read and the listeners are reset, so that they locate again.
 */
public final class WifiInfoHelper {
    private static volatile WifiInfoHelper instance;

    private final Context context;
    private final WifiManager wifiManager;
    private final List<Resettable> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first successful read; each read replaces it with a copied list, or an empty
     * list when the service returns null.
     */
    private volatile List<ScanResult> scanResults;
    /**
     * 0 until a read succeeds; getScanAge uses that to return -1.
     */
    private volatile long scanTimestamp;
    /**
     * Registered only while at least one listener is present; guarded by the instance lock that
     * addListener and removeListener share.
     */
    private BroadcastReceiver scanReceiver;

    private WifiInfoHelper(Context context) {
        this.context = context;
        // getSystemService may give null; then reads do nothing, the result getters report empty
        // lists and getConnectedWifi reports null.
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiInfoHelper.class) {
                if (instance == null) {
                    instance = new WifiInfoHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The results whose BSSID names a real access point.
     */
    public static List<ScanResult> filterValidScanResults(List<ScanResult> list) {
        List<ScanResult> valid = new ArrayList<>();
        if (list != null) {
            for (ScanResult scanResult : list) {
                if (scanResult != null && NetworkStateUtils.isValidBssid(scanResult.BSSID)) {
                    valid.add(scanResult);
                }
            }
        }
        return valid;
    }

    /**
     * Reads the scan results again; with {@code startScan} a new scan is asked for as well.
     */
    public void refreshScanResults(boolean startScan) {
        if (wifiManager == null) {
            return;
        }
        try {
            if (startScan) {
                // startScan is asynchronous, so the list read on the next line is the previous
                // scan's; fresh results come with the later scan-results broadcast.
                wifiManager.startScan();
            }
            List<ScanResult> results = wifiManager.getScanResults();
            scanResults = results == null ? Collections.<ScanResult>emptyList() : new ArrayList<>(results);
            scanTimestamp = System.currentTimeMillis();
        } catch (SecurityException e) {
            LogUtils.d("WifiInfoHelper no permission: " + e.getMessage());
        }
    }

    public void updateScanResults(boolean startScan) {
        refreshScanResults(startScan);
    }

    public List<ScanResult> getScanResults() {
        // Reads lazily only while no read has succeeded; once one has, the cached list is returned
        // however old it is, while a failed read means the next call tries again.
        if (scanResults == null) {
            refreshScanResults(false);
        }
        return scanResults == null ? Collections.<ScanResult>emptyList() : scanResults;
    }

    public List<ScanResult> getCachedScanResults() {
        return scanResults == null ? Collections.<ScanResult>emptyList() : scanResults;
    }

    public long getLastScanTimestamp() {
        return scanTimestamp;
    }

    public long getScanTimestamp() {
        return scanTimestamp;
    }

    /**
     * Milliseconds since the results were read.
     */
    public long getScanAge() {
        // Example: read at 10000 ms and asked at 13500 ms gives 3500; -1 means no read has
        // succeeded yet.
        return scanTimestamp == 0 ? -1 : System.currentTimeMillis() - scanTimestamp;
    }

    /**
     * The access point the phone is connected to, or null.
     */
    public WifiInfo getConnectedWifi() {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && NetworkStateUtils.isValidBssid(info.getBSSID()) ? info : null;
    }

    public String getConnectedWifiId() {
        WifiInfo info = getConnectedWifi();
        // Empty string rather than null when there is no valid connected access point.
        return info == null ? "" : info.getBSSID();
    }

    /**
     * Whether both lists hold the same access points.
     */
    public boolean compareWifiLists(List<GearsLocator.LocateSnapshot.WifiAp> aps, List<ScanResult> scanResults) {
        Set<String> left = new HashSet<>();
        Set<String> right = new HashSet<>();
        if (aps != null) {
            for (GearsLocator.LocateSnapshot.WifiAp ap : aps) {
                left.add(ap.bssid);
            }
        }
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                right.add(scanResult.BSSID);
            }
        }
        // Compares sets, so order and duplicates do not matter; e.g. [a,b] and [b,a,a] match, and
        // two null or empty lists match too.
        return left.equals(right);
    }

    public synchronized void addListener(Resettable listener) {
        // A duplicate add is ignored, so each listener is reset once per broadcast.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Only one receiver is registered however many listeners there are.
        if (scanReceiver == null) {
            scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Rereads without starting a scan, so handling the broadcast does not itself
                    // cause another scan and another broadcast.
                    refreshScanResults(false);
                    // Listeners are reset after the new results are stored, so a locate they start
                    // sees the new list.
                    for (Resettable resettable : listeners) {
                        resettable.reset();
                    }
                }
            };
            context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    public synchronized void removeListener(Resettable listener) {
        listeners.remove(listener);
        // The receiver is unregistered only once the list is empty; removing a listener that was
        // never added leaves the receiver in place otherwise.
        if (listeners.isEmpty() && scanReceiver != null) {
            try {
                context.unregisterReceiver(scanReceiver);
            } catch (Exception e) {
                LogUtils.log(e);
            }
            // Cleared even if unregistering failed, so the next addListener registers a fresh
            // receiver.
            scanReceiver = null;
        }
    }
}
