/*
 * Drives Wi-Fi scans through the system WifiManager on a repeating schedule and keeps the latest
 * results, both raw and sorted by signal strength. start sets scanning and calls initScan, which
 * scans once and posts a SCAN_MSG. The handler callback scans again and reposts until stop clears
 * scanning and the queue. updateScanResult, serialized on a lock shared by all instances, fetches
 * results when scanTime has moved or the results are stale or empty, then sorts a copy into
 * sortedScanResults. Callers read copies through the getters, and read through getScanResultsTime
 * when the result set last changed.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.reporter.ReporterConfig;
import com.meituan.android.common.locate.util.CallbackHandler;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 用于获取WiFi信息的工具类
 */

public final class WifiInfoProvider  {

    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "NewWifiInfoProvider [wifi] ";
    /**
     * Entries with a non-empty BSSID that NetworkStateUtils.isValidBssid accepts, strongest first.
     * Only sortScanResults rebuilds it.
     */
    List<ScanResult> sortedScanResults = new ArrayList<>();
    /**
     * Latest raw list from WifiManager in the order it was returned.
     */
    private ArrayList<ScanResult> scanResults = new ArrayList<ScanResult>();
    private Context context;
    private WifiManager wifiManager;
    /**
     * Set by onWifiStateChanged. checkWifiState reads and resets it at the start of the next
     * updateScanResult.
     */
    boolean wifiStateChanged = false;

    /**
     * Static, so every instance compares against the same last BSSID-to-timestamp map when
     * fetchScanResults decides whether results are new.
     */
    private static HashMap<String, Long> lastScanTimestamps = new HashMap<String, Long>(12 * 3);
    long wifiAge;
    /**
     * Refresh mark, moved forward by updateScanTime and updateScanResult. updateScanResult fetches
     * whenever this differs from lastSeenScanTime.
     */
    long scanTime = 0;
    private long lastSeenScanTime;
    long scanResultsTime = 0;
    private static final int SCAN_MSG = 1;
    /**
     * Initial values only. initScan and the handler replace this array with
     * ReporterConfig.wifiScanIntervals, and both check the new value for null.
     */
    private long[] scanIntervals = {15000, 15000, 30000, 60000};  // scan intervals in ms
    /**
     * The handler checks this before each scan, so clearing it makes a delivered SCAN_MSG end the
     * loop without scanning or reposting.
     */
    boolean scanning = false;
    private int scanIndex = 0;
    private ReporterConfig reporter;
    Handler handler;
    /**
     * Static, so updateScanResult calls on all instances serialize on this one object. The other
     * methods touch the lists without it.
     */
    final private static Object lock = new Object();
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "d665829391fe3642830a1decb18ce485", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "d665829391fe3642830a1decb18ce485");
            }
            if (msg.what == SCAN_MSG) {
                if (!scanning) {
                    LogUtils.d(TAG + "scan has stoped");
                    return true;
                }
                LogUtils.d(TAG + "scan is running,received msg and start scan");
                startWifiScan();
                // From SDK 28 on, the delay steps through the interval array, which is reread on
                // each message, and wraps after the last entry. With {15000, 15000, 30000, 60000},
                // the first delay is 15000 and the later ones are 15000, 30000, 60000, then 15000
                // again. A null or empty array posts nothing, which ends the loop.
                if(Build.VERSION.SDK_INT >= 28){
                    scanIndex++;
                    scanIntervals = ReporterConfig.wifiScanIntervals;
                    if (scanIntervals != null) {
                        int len = scanIntervals.length;
                        if (scanIndex >= len) {
                            scanIndex = 0;
                        }
                        if (scanIntervals.length > scanIndex) {
                            LogUtils.d(TAG + "system version >= 28,send next scan message");
                            handler.sendEmptyMessageDelayed(SCAN_MSG, scanIntervals[scanIndex]);
                        }
                    }

                } else {
                    // Below SDK 28 every repost uses the single ReporterConfig.wifiScanInterval.
                    LogUtils.d(TAG + "system version < 28,send next scan message");
                    handler.sendEmptyMessageDelayed(SCAN_MSG, ReporterConfig.wifiScanInterval);
                }
                return true;
            }
            return false;
        }
    };


    public WifiInfoProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "3072843e0b4286995a7b2a5e32fae5ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "3072843e0b4286995a7b2a5e32fae5ab");
            return;
        }
        // Built before the try, so start and stop have a handler even when the lookups below
        // throw. In that case context and wifiManager stay null, startWifiScan returns false and
        // fetchScanResults returns null.
        handler = new CallbackHandler(handlerCallback);
        try {
            this.context = context.getApplicationContext();
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            reporter = ReporterConfig.getInstance(context);
        } catch (Exception e) {
            LogUtils.d(TAG + "init exception: " + e.getMessage());
        }
    }
    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0b78cca3b97f99f31a49ce21e50fb33c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0b78cca3b97f99f31a49ce21e50fb33c");
            return;
        }
        LogUtils.d(TAG + " onStart");
        // Set before initScan so the posted SCAN_MSG passes the scanning check. Pending messages
        // are not removed here, so each extra start without a stop adds another self-reposting
        // chain.
        scanning = true;
        initScan();
    }

    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "da484e53abc2572091fd1e6d3303accd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "da484e53abc2572091fd1e6d3303accd");
            return;
        }
        LogUtils.d(TAG + " onStop");
        scanning = false;
        if(handler != null){
            // Drops every pending SCAN_MSG on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final ArrayList<ScanResult> getSortedScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "21fe502363ad63b99ea7f393708b531e", 4611686018427387904L)) {
            return (ArrayList<ScanResult>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "21fe502363ad63b99ea7f393708b531e");
        }
        if (sortedScanResults == null) {
            return new ArrayList<ScanResult>();
        }
        // The caller gets a new list holding the same ScanResult objects, so changing that list
        // leaves the internal one alone, but the elements themselves are shared.
        ArrayList<ScanResult> cloneSortedScanResult = new ArrayList<ScanResult>();
        if (!sortedScanResults.isEmpty()) {
            cloneSortedScanResult.addAll(sortedScanResults);
        }
        LogUtils.showWifiListLog(TAG + " cloneSortedScanResult ", sortedScanResults);
        return cloneSortedScanResult;
    }

    public final ArrayList<ScanResult> getScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "85d020a8ffeaa4c3543a69d83045e38b", 4611686018427387904L)) {
            return (ArrayList<ScanResult>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "85d020a8ffeaa4c3543a69d83045e38b");

        }
        if (scanResults == null) {
            return new ArrayList<ScanResult>();
        }
        ArrayList<ScanResult> cloneScanResult = new ArrayList<ScanResult>();
        if (!scanResults.isEmpty()) {
            cloneScanResult.addAll(scanResults);
        }
        LogUtils.showWifiListLog(TAG + " cloneScanResult ", scanResults);
        return cloneScanResult;
    }

    public final void updateScanResult() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "71c10a441a23db310cadc89412e10fc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "71c10a441a23db310cadc89412e10fc3");
            return;
        }
        boolean scanAgain = false; // whether or not to force a scan again
        LogUtils.d(TAG + "updateScanResult start");
        synchronized (lock) {
            // Only logs the Wi-Fi state, and only if onWifiStateChanged was called since the last
            // update.
            checkWifiState();
            if (lastSeenScanTime != scanTime) { //new scan received
                LogUtils.d(TAG + "updateScanResult receive new result,getScanResult");
                List<ScanResult> compareResult = null;
                try {
                    compareResult = fetchScanResults();
                } catch(Throwable e) {
                    LogUtils.d(TAG + " getScanResults exception");
                }
                // lastSeenScanTime is synced and scanResults cleared even when the fetch failed. A
                // failed fetch therefore leaves the list empty, which triggers the retry below.
                lastSeenScanTime = scanTime;
                scanResults.clear();
                LogUtils.d(TAG + "updateScanResult clear and add new result");
                if (compareResult != null && compareResult.size() > 0) {
                    scanResults.addAll(compareResult);
                }
            }
            // Trace: with scanTime 100000 and the clock at 125000, the age is 25000, above 20000.
            // scanTime becomes 125000 and results are fetched again. Because lastSeenScanTime is
            // still 100000, the next call also refetches through the branch above.
            if (currentTime() - scanTime > 20000) { // too long since last good scan
                LogUtils.d(TAG + "updateScanResult get new,because receive time is long");
                scanAgain = true;
            }
            if (scanResults.isEmpty() || scanAgain) {
                LogUtils.d(TAG + "updateScanResult result is empty,getScanResult again");
                scanTime = currentTime();
                List<ScanResult> compareResult = fetchScanResults();
                if (compareResult != null && compareResult.size() > 0) {
                    // Unlike the branch above, this retry keeps the old list when it returns
                    // nothing.
                    scanResults.clear();
                    scanResults.addAll(compareResult);
                }
            }
            // A copy from getScanResults is sorted, so scanResults keeps the WifiManager order.
            sortScanResults(getScanResults());
        }
    }
    /**
     * 按照wifi信号强度的顺序排列wifi信息
     */
    private void sortScanResults(List<ScanResult> results) {
        // Sorts the list in place by descending level, then rebuilds sortedScanResults from the
        // valid BSSIDs. A null or empty list leaves sortedScanResults untouched.
        if (PatchProxy.isSupport(new Object[]{results}, this, quickRedirect, false, "b06d58420a8f91b0e6a8c5e29dc20942", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{results}, this, quickRedirect, false, "b06d58420a8f91b0e6a8c5e29dc20942");
            return;
        }
        LogUtils.d(TAG + "compareWifiList start");
        if (results == null || results.size() == 0) {
            return;
        }
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult scanResult, ScanResult scanResult2) {
                if (PatchProxy.isSupport(new Object[]{scanResult, scanResult2}, this, quickRedirect, false, "e2d533ddf0ef3927e4f1f96791854d9e", 5188146770730811392L)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{scanResult, scanResult2}, this, quickRedirect, false, "e2d533ddf0ef3927e4f1f96791854d9e");
                }
                // Levels outside -127..1 are written back as -127: 5 or -130 becomes -127, while
                // -60 stays. The objects are shared with scanResults, which therefore sees the
                // clamped value too.
                scanResult.level = scanResult.level > -128 && scanResult.level < 2 ? scanResult.level : -127;
                scanResult2.level = scanResult2.level > -128 && scanResult2.level < 2 ? scanResult2.level : -127;
                // Both branches sort in descending order, so a level of -40 comes before -70.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    return Integer.compare(scanResult2.level, scanResult.level);
                }
                if (scanResult.level < scanResult2.level) {
                    return 1;
                } else if (scanResult.level > scanResult2.level) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        sortedScanResults.clear();
        for (int i = 0; i < results.size(); i++) {
            ScanResult scanResult = results.get(i);
            if (scanResult == null || TextUtils.isEmpty(scanResult.BSSID)) {
                continue;
            }
            if (NetworkStateUtils.isValidBssid(scanResult.BSSID)) {
                sortedScanResults.add(scanResult);
            }
        }
        LogUtils.d(TAG + "compareWifiList show sorted wifi list");
        LogUtils.showWifiListLog(TAG, sortedScanResults);
    }
    /**
     * 获取Scan Results列表
     */
    private List<ScanResult> fetchScanResults() {
        // Returns WifiManager's list, or null when there is no manager or the call throws. Below
        // SDK 17 every call advances scanResultsTime. Otherwise it advances only when the
        // BSSID-to-timestamp map differs from the stored one or the stored one is empty.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9a06c27bc62e4aa981a809effa4ef52f", 4611686018427387904L)) {
            return (List<ScanResult>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9a06c27bc62e4aa981a809effa4ef52f");
        }
        LogUtils.d(TAG + "getScanResults start");
        if (wifiManager == null) {
            return null;
        }
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                scanResultsTime = currentTime();
            } else {
                // the results count as new only when the BSSID timestamps differ from the last seen set
                HashMap<String, Long> newScanTimestamps = new HashMap<String, Long>(12 * 3);
                if (results != null) {
                    for (ScanResult scanResult : results) {
                        // A duplicate BSSID keeps its last timestamp, and a null list gives an
                        // empty map.
                        newScanTimestamps.put(scanResult.BSSID, scanResult.timestamp);
                    }
                }
                // Two calls returning the same BSSIDs with the same timestamps leave
                // scanResultsTime unchanged. Any new timestamp, or any added or missing BSSID,
                // replaces the map and advances it.
                if (lastScanTimestamps.isEmpty() || !lastScanTimestamps.equals(newScanTimestamps)) {
                    lastScanTimestamps = newScanTimestamps;
                    scanResultsTime = currentTime();
                    LogUtils.d(TAG + "getScanResults success");
                }
            }
            return results;
        } catch (SecurityException unused) {
            LogUtils.d(TAG + " getScanResults  SecurityException");
        } catch (Throwable th) {
            LogUtils.d(TAG + " getScanResults Throwable");
        }
        return null;
    }
    private void initScan() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1456a03308b1b5598691ee49cff501f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1456a03308b1b5598691ee49cff501f6");
            return;
        }
        LogUtils.d(TAG + "init scan");
        startWifiScan();
        scanIndex = 0;
        scanIntervals = ReporterConfig.wifiScanIntervals;
        // The first message is posted only for a non-null, non-empty interval array, even below
        // SDK 28, where the delay comes from wifiScanInterval instead.
        if (scanIntervals != null && scanIntervals.length > 0) {
            if(Build.VERSION.SDK_INT >= 28){
                handler.sendEmptyMessageDelayed(SCAN_MSG, scanIntervals[scanIndex]);
            } else {
                handler.sendEmptyMessageDelayed(SCAN_MSG, ReporterConfig.wifiScanInterval);
            }
        }
    }

    public final boolean startWifiScan() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "df8033bbd2bb4106eb2cffc797817864", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "df8033bbd2bb4106eb2cffc797817864");
        }
        if (wifiManager == null) {
            LogUtils.d(TAG + " wifimananger is null");
            return false;
        }
        boolean result = false;
        try {
            LogUtils.d(TAG + " startScan");
            // startScan runs only in the main process as reported by ProcessInfo, or in any
            // process below SDK 26. Otherwise no scan is requested and false is returned.
            boolean isMainProcess = context != null && ProcessInfo.getInstance(context).mainProcess;
            if(isMainProcess){
                LogUtils.d(TAG + " main process,real startScan");
                result = wifiManager.startScan();
                ReporterConfig.getInstance(context);
                // Each real scan request is reported to Sniffer with the static
                // wifiScanSnifferConfig.
                Sniffer.report(ReporterConfig.wifiScanSnifferConfig);
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                LogUtils.d(TAG + " version lower than 26,real startScan");
                result = wifiManager.startScan();
                ReporterConfig.getInstance(context);
                Sniffer.report(ReporterConfig.wifiScanSnifferConfig);
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "startScan wifi exception: " + e.getMessage());
        }
        return result;
    }
    private void checkWifiState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0522f2acae8af9abd04f33cc32660a1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0522f2acae8af9abd04f33cc32660a1b");
            return;
        }
        LogUtils.d(TAG + "onWifiStateChange ");
        if (wifiStateChanged) {
            wifiStateChanged = false;
            try {
                if (wifiManager != null) {
                    // 4 remains the logged value if getWifiState throws.
                    int wifistate = 4;
                    try {
                        wifistate = wifiManager.getWifiState();
                    } catch (Throwable th) {
                        LogUtils.d(TAG + " getWifiState exception");
                    }
                    LogUtils.d(TAG + "onWifiStateChange wifi changed:" + wifistate);
                }
            } catch (Throwable th2) {
                LogUtils.d(TAG + " onWifiStateChange exception");
            }
        }
    }

    static long currentTime() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7ccac806ecff82f7808b4180f5102aba", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7ccac806ecff82f7808b4180f5102aba");
        }
        // Milliseconds since boot, including deep sleep and unaffected by wall-clock changes.
        // Every timestamp in this class uses this clock.
        return SystemClock.elapsedRealtime();
    }

    public final void clearScanResults() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0d1c1f3c4b82db7643b9ef7fa9545cb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0d1c1f3c4b82db7643b9ef7fa9545cb2");
            return;
        }
        // Only the raw list is cleared, and without the lock. The next updateScanResult finds it
        // empty and refetches.
        scanResults.clear();
    }
    public final void onWifiStateChanged() {
        wifiStateChanged = true;
    }

    public final void updateScanTime() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e9bbd4f28f50cc304cc634bb38273b1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e9bbd4f28f50cc304cc634bb38273b1f");
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long age = now - scanTime;
        // Calls within 4900 ms of the mark leave scanTime alone. With scanTime 10000, a call at
        // 14000 changes nothing, while a call at 15000 sets it to 15000 so the next
        // updateScanResult fetches.
        if (age > 4900) {
            scanTime = currentTime();
        }
    }

    public final long getScanResultsTime() {
        // 0 until fetchScanResults first records a change.
        return this.scanResultsTime;
    }

    public final void saveWifiAge() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7863af5b74869eb0fbb014c3ee02829e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7863af5b74869eb0fbb014c3ee02829e");
            return;
        }
        // The stored value is milliseconds since boot, not wall-clock time. apply writes the
        // preference asynchronously, and without preferences only the field is set.
        wifiAge = currentTime();
        SharedPreferences store = LocateReporter.getPreferences();
        if (store != null) {
            store.edit().putLong("wifiAge", wifiAge).apply();
        }
    }
}
