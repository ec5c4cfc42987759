/*
 * Builds the Wi-Fi part of a location request by writing the connected access point and scan
 * results as a "wifi_towers" JSON array onto a caller-supplied object. A lazily created singleton
 * wraps a WifiInfoHelper, and scans, connection info, timestamps and listener registration are
 * passed through to it. putWifiTowers does the main work. It reads filter settings from the
 * reporter preferences and puts the connected access point first. It then sorts valid scan results
 * by signal strength, caps the array at 30 entries and attaches an age to each. getWifiAge keeps
 * the last connected access point and a time in instance fields, so repeated calls measure how
 * long the same BSSID and RSSI have persisted.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.Resettable;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.reporter.ReporterConfig;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;
import com.meituan.android.common.locate.wifi.WifiAgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WifiInfoProvider2 {
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "WifiInfoProviderV3 ";
    private static volatile WifiInfoProvider2 instance;
    private Context context;
    /**
     * The connected access point last seen by getWifiAge, together with the wall-clock millisecond
     * time at which its BSSID or RSSI last changed. Both are read and written without locking.
     */
    private WifiInfo lastWifiInfo;
    private long lastWifiTime;
    public WifiInfoHelper wifiInfoHelper;

    public WifiInfoProvider2(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b9b460142a341b61e20962c0a30f693b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b9b460142a341b61e20962c0a30f693b");
            return;
        }
        this.context = context2;
        // The helper is a shared instance taken from the application context, so every provider
        // built here talks to the same helper.
        this.wifiInfoHelper = WifiInfoHelper.getInstance(context2.getApplicationContext());
    }

    public static WifiInfoProvider2 getInstance(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e2ef66617b962c23af3ac2f6f26cfcea", 4611686018427387904L)) {
            return (WifiInfoProvider2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e2ef66617b962c23af3ac2f6f26cfcea");
        }
        if (instance == null) {
            // Double-checked creation; the lock object is WifiInfoHelper.class. Only the
            // application context is stored, so an activity passed in is not held.
            synchronized (WifiInfoHelper.class) {
                if (instance == null) {
                    instance = new WifiInfoProvider2(context2.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static List<ScanResult> filterValidScanResults(List<ScanResult> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a85f29f27225791107173789329e0cc", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a85f29f27225791107173789329e0cc");
        }
        return WifiInfoHelper.filterValidScanResults(list);
    }

    public final boolean compareWifiLists(List<GearsLocator.LocateSnapshot.WifiAp> list, List<ScanResult> list2) {
        Object[] objArr = {list, list2};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a0a2557c41e27527a570d8dc4899abf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a0a2557c41e27527a570d8dc4899abf")).booleanValue();
        }
        return this.wifiInfoHelper.compareWifiLists(list, list2);
    }

    @RequiresApi(api = 17)
    public final boolean addWifiInfo(JSONObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fdab9b38218ff0a14affc2ab67ba2d22", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fdab9b38218ff0a14affc2ab67ba2d22")).booleanValue();
        }
        // Uses whatever scan results the helper has cached, without refreshing them. The method
        // returns false whether or not any towers were written.
        putWifiTowers(jsonObject, this.wifiInfoHelper.getCachedScanResults());
        return false;
    }

    @RequiresApi(api = 17)
    public final void addWifiInfoForLocate(JSONObject jsonObject, GearsLocator.RequestRecord requestRecord) {
        Object[] objArr = {jsonObject, requestRecord};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3805337c384302c22b0b5cb1939ec807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3805337c384302c22b0b5cb1939ec807");
            return;
        }
        // The raw list is copied before the refresh, and updateRawWifiList receives the list read
        // after it. The same fresh list is then written into the JSON.
        requestRecord.copyRawWifiList();
        this.wifiInfoHelper.refreshScanResults(false);
        List<ScanResult> scanResults = getScanResults();
        LogUtils.d("WifiInfoProviderV3 get now wifiage");
        LogUtils.showWifiListLog("WifiInfoProviderV3 ", scanResults);
        requestRecord.updateRawWifiList(scanResults);
        putWifiTowers(jsonObject, scanResults);
    }

    public final void putWifiTowers(JSONObject jsonObject, List<ScanResult> list) {
        int i;
        long wifiAge;
        JSONObject wifiJson;
        Object[] objArr = {jsonObject, list};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4477b431225ae2aeace16cb1eec0cea3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4477b431225ae2aeace16cb1eec0cea3");
            return;
        }
        WifiInfo connectedWifi = getConnectedWifi();
        // Defaults used if reading preferences fails, including a null preferences object, whose
        // NPE the catch below absorbs. The stored value is in seconds, so the default 1800 s
        // becomes 1800 × 1000 = 1,800,000 ms, or 30 minutes.
        long filterTime = 1800000L;
        SharedPreferences preferences = LocateReporter.getPreferences();
        boolean filterInvalidWifi = false;
        try {
            filterTime = 1000 * preferences.getLong("subwifiage_filter_time", 1800);
            // Defaults to false, so the age filter below stays off unless the preference enables
            // it.
            filterInvalidWifi = preferences.getBoolean("is_filter_invalid_wifi", false);
            LogUtils.d("WifiInfoProviderV3 subwifiage default is: " + filterTime + " filter invalid wifi: " + filterInvalidWifi);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        JSONObject connectedWifiJson = new JSONObject();
        String connectedBssid = "";
        if (connectedWifi != null) {
            try {
                // The connected access point is used only when its BSSID is non-empty and valid.
                // Otherwise connectedBssid stays empty, and no connected entry goes first.
                if (!TextUtils.isEmpty(connectedWifi.getBSSID()) && NetworkStateUtils.isValidBssid(connectedWifi.getBSSID())) {
                    connectedBssid = connectedWifi.getBSSID();
                    connectedWifiJson.put("bssid", connectedWifi.getBSSID());
                    connectedWifiJson.put("ssid", NetworkStateUtils.getSsid(connectedWifi));
                    // RSSI values of -128 or lower, or 2 or higher, are replaced by -127. For
                    // example, -130 and 5 both become -127, while -60 is kept.
                    connectedWifiJson.put("rssi", (connectedWifi.getRssi() <= -128 || connectedWifi.getRssi() >= 2) ? -127 : connectedWifi.getRssi());
                    connectedWifiJson.put("connected", true);
                    // This age is milliseconds from getWifiAge. It is replaced by a seconds value
                    // later if the same BSSID appears in the scan list on API 17 or above.
                    connectedWifiJson.put("age", getWifiAge(connectedWifi));
                    LogUtils.d("WifiInfoProviderV3 connecting wifi ssid is:" + connectedWifi.getBSSID());
                }
            } catch (Exception e2) {
                LogUtils.d("WifiInfoProviderV3 addWifiInfoForLocate getConnectedWifiInfo exception: " + e2.getMessage());
            }
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list, and entries with a null or invalid BSSID, contribute nothing.
        if (!(list == null || list.size() <= 0 || list == null)) {
            for (ScanResult scanResult : list) {
                if (!(scanResult == null || scanResult.BSSID == null)) {
                    if (NetworkStateUtils.isValidBssid(scanResult.BSSID)) {
                        arrayList.add(scanResult);
                    }
                }
            }
        }
        // Returning here means a valid connected access point alone never produces a "wifi_towers"
        // array. getWifiAge has still updated its stored state by this point.
        if (arrayList.size() == 0) {
            LogUtils.d("WifiInfoProviderV3 error:no wifi has been connected and scanned");
            return;
        }
        // strongest signal first
        Collections.sort(arrayList, new Comparator<ScanResult>() {
            public static ChangeQuickRedirect redirect;

            @Override 
            public final int compare(ScanResult scanResult, ScanResult scanResult2) {
                Object[] objArr = {scanResult, scanResult2};
                ChangeQuickRedirect changeQuickRedirect = redirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c339dbb997b1a7fcf8f236ab14f08c4", 5188146770730811392L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c339dbb997b1a7fcf8f236ab14f08c4")).intValue();
                } else if (scanResult.level < scanResult2.level) {
                    return 1;
                } else {
                    return scanResult.level > scanResult2.level ? -1 : 0;
                }
            }
        });
        JSONArray wifiArray = new JSONArray();
        if (TextUtils.isEmpty(connectedBssid)) {
            // i counts entries already in the array, starting at 1 when the connected access point
            // was placed first.
            i = 0;
        } else {
            wifiArray.put(connectedWifiJson);
            i = 1;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ScanResult scanResult2 = (ScanResult) it.next();
            // Caps the array at 30 entries, counting the connected one. Once the cap is reached,
            // the loop keeps running but skips every remaining result.
            if (!(scanResult2.BSSID == null || i >= 30)) {
                try {
                    if (!connectedBssid.equals(scanResult2.BSSID)) {
                        wifiJson = new JSONObject();
                        wifiJson.put("bssid", scanResult2.BSSID);
                        wifiJson.put("ssid", NetworkStateUtils.getSsid(scanResult2));
                        wifiJson.put("rssi", (scanResult2.level <= -128 || scanResult2.level >= 2) ? -127 : scanResult2.level);
                        if (Build.VERSION.SDK_INT >= 17) {
                            try {
                                ReporterConfig.getInstance(this.context);
                                // The instance returned by getInstance is discarded; only the
                                // static flag is read after the call.
                                if (ReporterConfig.enableWifiAgeCache) {
                                    wifiAge = WifiAgeManager.getInstance().getWifiAge(scanResult2.BSSID);
                                } else {
                                    // ScanResult.timestamp is microseconds since boot, so dividing
                                    // by 1000 gives milliseconds on the same clock as
                                    // elapsedRealtime. For example, elapsed 100,000 ms and
                                    // timestamp 95,000,000 µs give an age of 5,000 ms.
                                    wifiAge = SystemClock.elapsedRealtime() - scanResult2.timestamp / 1000;
                                }
                                // skip entries older than the configured filter time
                                if (wifiAge > filterTime && filterInvalidWifi) {
                                    LogUtils.d("WifiInfoProviderV3 subwifiage too large");
                                    // Both sides of the comparison are milliseconds, since the
                                    // division to seconds happens below. The skipped entry is
                                    // neither added nor counted toward the 30.
                                    continue;
                                }
                                // Negative ages are clamped to 0. Otherwise milliseconds are
                                // truncated to whole seconds, so 5,999 becomes 5.
                                if (wifiAge < 0) {
                                    wifiAge = 0;
                                } else {
                                    wifiAge = wifiAge / 1000;
                                }
                                wifiJson.put("age", wifiAge);
                            } catch (Throwable th) {
                                // If the age lookup throws, the entry is still added below, just
                                // without an "age" key.
                                LogUtils.log(getClass(), th);
                            }
                        } else {
                            // Below API 17, scan entries carry no age at all.
                            LogUtils.d("WifiInfoProviderV3 no subwifiage because os version");
                        }
                    } else {
                        // the connected access point is already in the array, only its age is updated
                        if (Build.VERSION.SDK_INT >= 17) {
                            connectedWifiJson.remove("age");
                            ReporterConfig.getInstance(this.context);
                            // Same milliseconds-to-seconds conversion as above. connectedWifiJson
                            // is the object already placed in wifiArray, so changing it updates
                            // that entry in place.
                            long age = ReporterConfig.enableWifiAgeCache ? WifiAgeManager.getInstance().getWifiAge(scanResult2.BSSID) : SystemClock.elapsedRealtime() - scanResult2.timestamp / 1000;
                            if (age < 0) {
                                age = 0;
                            } else {
                                age /= 1000;
                            }
                            connectedWifiJson.put("age", age);
                        }
                        // Skips adding the connected access point a second time and leaves the
                        // count unchanged.
                        continue;
                    }
                    wifiArray.put(wifiJson);
                    i++;
                } catch (Exception e3) {
                    // A failure on one entry drops only that entry; the loop moves on.
                    LogUtils.d("WifiInfoProviderV3 getConnectedWifiInfo exception: " + e3.getMessage());
                }
            }
        }
        try {
            // When every entry was filtered out, the key is left unset rather than written as an
            // empty array.
            if (wifiArray.length() > 0) {
                jsonObject.put("wifi_towers", wifiArray);
            }
        } catch (Exception e4) {
            LogUtils.d("WifiInfoProviderV3 addWifiInfoForLocate putWifiArray exception: " + e4.getMessage());
        }
    }

    /**
     * Returns milliseconds for which the same BSSID and RSSI have persisted, and 0 on the first
     * call or whenever either changes. For example, the first call at t=1000 returns 0, the same
     * values at t=4000 return 3000, and a new RSSI at t=5000 returns 0 and resets the time to
     * 5000. wifiInfo.getBSSID() is dereferenced, and putWifiTowers calls this only after checking
     * that it is non-empty.
     */
    private int getWifiAge(WifiInfo wifiInfo) {
        Object[] objArr = {wifiInfo};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bdc06745dafa9295fd78e1a86cc027a7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bdc06745dafa9295fd78e1a86cc027a7")).intValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.lastWifiInfo == null) {
            this.lastWifiInfo = wifiInfo;
            this.lastWifiTime = currentTimeMillis;
            return 0;
        } else if (wifiInfo.getBSSID().equals(this.lastWifiInfo.getBSSID())) {
            if (wifiInfo.getRssi() == this.lastWifiInfo.getRssi()) {
                return (int) (currentTimeMillis - this.lastWifiTime);
            }
            // The time resets and lastWifiInfo takes the new RSSI, so later calls compare
            // against that stored value.
            this.lastWifiTime = currentTimeMillis;
            this.lastWifiInfo = wifiInfo;
            return 0;
        } else {
            // A different access point restarts the timing from now.
            this.lastWifiTime = currentTimeMillis;
            this.lastWifiInfo = wifiInfo;
            return 0;
        }
    }

    public final long getScanAge() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e280adbf249490351f348899f083d50", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e280adbf249490351f348899f083d50")).longValue();
        }
        return this.wifiInfoHelper.getScanAge();
    }

    public final List<ScanResult> getScanResults() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31f7a2a5f1be6fc99e689b52761815ab", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31f7a2a5f1be6fc99e689b52761815ab");
        }
        // addWifiInfoForLocate calls this right after asking the helper to refresh its scan
        // results.
        return this.wifiInfoHelper.getScanResults();
    }

    public final WifiInfo getConnectedWifi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9de3adfd8a4a955ff31829ebb588acd0", 4611686018427387904L)) {
            return (WifiInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9de3adfd8a4a955ff31829ebb588acd0");
        }
        return this.wifiInfoHelper.getConnectedWifi();
    }

    public final String getConnectedWifiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1354394ab4361536a14a22d83e5d99ee", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1354394ab4361536a14a22d83e5d99ee");
        }
        return this.wifiInfoHelper.getConnectedWifiId();
    }

    public final long getLastScanTimestamp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce21b1d7eefdc5770daa9d479f2d58fd", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce21b1d7eefdc5770daa9d479f2d58fd")).longValue();
        }
        return this.wifiInfoHelper.getLastScanTimestamp();
    }

    public final void addListener(Resettable resettable) {
        Object[] objArr = {resettable};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "28ea0f6c277233a6394e8680e0120047", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "28ea0f6c277233a6394e8680e0120047");
        } else if (this.wifiInfoHelper != null) {
            LogUtils.d("WifiInfoProviderV3 v3 addListener");
            this.wifiInfoHelper.addListener(resettable);
        }
    }

    public final void removeListener(Resettable resettable) {
        Object[] objArr = {resettable};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b23b69770174139efaa88a0ba9aef4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b23b69770174139efaa88a0ba9aef4f");
        } else if (this.wifiInfoHelper != null) {
            LogUtils.d("WifiInfoProviderV3 v3 removeListener");
            this.wifiInfoHelper.removeListener(resettable);
        }
    }
}
