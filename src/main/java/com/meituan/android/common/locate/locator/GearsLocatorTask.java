/*
 * Runs one network location request for a GearsLocator as an asynchronous task: doInBackground
 * hands off to requestLocation, and its result reaches handleLocation through onPostExecute2.
 * requestLocation takes a scan snapshot and tries the locator's cache first. On a miss it builds a
 * JSON body of device, network, cell, Wi-Fi, GPS and track data and passes it to the locator's own
 * requestLocation. On the way it fills wifiKey, cgiKey and gearsInfo, which handleLocation later
 * uses to add the answer to the in-memory scene map and to cache storage, so the background step
 * must finish before the post-execute step. handleLocation also adds scan and filtered-track data
 * to the location's extras, reports the location, notifies the locator and clears its locating
 * flag.
 */
package com.meituan.android.common.locate.locator;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.platform.babel.BabelKeys;
import com.meituan.android.common.locate.platform.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferMetrics;
import com.meituan.android.common.locate.protocal.ExtrasBuilder;
import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.provider.CellProvider;
import com.meituan.android.common.locate.provider.LastLocationHolder;
import com.meituan.android.common.locate.provider.LocateSdkInfo;
import com.meituan.android.common.locate.provider.OfflineComponents;
import com.meituan.android.common.locate.provider.TimingTracker;
import com.meituan.android.common.locate.reporter.ReporterConfig;
import com.meituan.android.common.locate.reporter.ReporterVersion;
import com.meituan.android.common.locate.track.FilteredLocation;
import com.meituan.android.common.locate.util.AsyncLocateTask;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GearsLocatorTask extends AsyncLocateTask {

    /**
     * Owning locator. Nearly all the state this task reads or changes is reached through static
     * accessors that take it: the scene map, cache storage, the locating flag and the timers.
     */
    public final GearsLocator gearsLocator;
    /**
     * When true, the cache lookup and cache-key building are skipped, the controller is told of an
     * auto locate, and request_from is sent as autoloc.
     */
    public final boolean isAutoLocate;
    /**
     * Cache key built in requestLocation from the Wi-Fi and cell data. It stays null for automatic
     * requests or when caching is off, and then handleLocation stores nothing under it.
     */
    public String wifiKey;
    /**
     * Record of this request's scan and cell inputs, created only for manual requests.
     * handleLocation sets its location and appends it to the list kept under wifiKey.
     */
    public GearsLocator.GearsInfo gearsInfo;
    /**
     * When true, a cache miss ends the task with a null result and skipped set, and no network
     * request is made.
     */
    public final boolean cacheOnly;
    /**
     * Sent as reqid and used to tag every GearsInfo this task creates, including the pure-cell
     * entry stored in handleLocation.
     */
    private int requestId;
    /**
     * Cell-only key, built only when wifiKey does not already end with CGI. handleLocation uses it
     * to store a cell-derived coordinate once per key.
     */
    public String cgiKey;
    /**
     * Passed unchanged to the locator's request call at the end of requestLocation.
     */
    public final boolean useFallback;
    /**
     * Set at the start of requestLocation and read again in handleLocation, so it is null until
     * the background step has run.
     */
    public GearsLocator.ScanSnapshot scanSnapshot;

    public GearsLocatorTask(final GearsLocator gearsLocator, final boolean isAutoLocate, final boolean cacheOnly, final boolean useFallback) {
        this.gearsLocator = gearsLocator;
        this.isAutoLocate = isAutoLocate;
        this.cacheOnly = cacheOnly;
        this.useFallback = useFallback;
        // Each new task takes the next value of a counter held by the locator, so ids increase
        // from one task to the next.
        this.requestId = GearsLocator.getHttpClient(this.gearsLocator).addAndGet(1);
        this.scanSnapshot = null;
    }

    /**
     * Patch hook checked at the top of requestLocation, onPostExecute2 and handleLocation. When it
     * supports a call, the dispatched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint({"NewApi"})
    public final Location requestLocation(final Void... array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, "6feb56313e4ab3192a900c84bedf8ae0", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, "6feb56313e4ab3192a900c84bedf8ae0");
        }
        LogUtils.d("GearsLocator post isAutoLocate" + this.isAutoLocate);
        final long currentTimeMillis = System.currentTimeMillis();
        // Stores the start time in the first-locate monitor before any cache or network work is
        // done.
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate").put(BabelKeys.BabelKeyGroup.BabelKey.getKey(), String.valueOf(currentTimeMillis));
        // Scan and cell data are captured once per run. The cache lookup, nettype, the cache keys
        // and handleLocation's extras all read this same snapshot rather than querying again.
        this.scanSnapshot = GearsLocator.createScanSnapshot();
        Location location = null;
        try {
            // Only manual requests consult the cache. The lookup runs under the device-info
            // provider lock, the same lock that guards the scene map when keys are built and
            // results stored. An exception here is logged, and the request falls through to the
            // network path.
            if (!this.isAutoLocate && GearsLocator.isCacheEnabled(this.gearsLocator)) {
                synchronized (GearsLocator.getDeviceInfoProvider(this.gearsLocator)) {
                    location = GearsLocator.getCachedLocation(this.gearsLocator, this.scanSnapshot);
                }
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }
        // The locate controller is told of every automatic request, whether or not the request
        // later succeeds.
        if (this.isAutoLocate) {
            GearsLocator.getLocateController(this.gearsLocator).onAutoLocate();
        }
        if (location != null) {
            LogUtils.d("GearsLocator notify Valid Cached");
            Sniffer.reportSuccess(new SnifferEvents.SnifferEvent("gears_location_hit_cache", "success"));
            // A cache hit returns at once with code 0. The locating flag is cleared here and again
            // at the end of handleLocation.
            GearsLocator.setLocating(this.gearsLocator, false);
            return new MtLocation(location, 0);
        }
        Sniffer.reportFailure(new SnifferEvents.SnifferEvent("gears_location_hit_cache", "failed"));
        // With cacheOnly set, a miss marks the task skipped and returns null, which handleLocation
        // still receives.
        if (this.cacheOnly) {
            this.skipped = true;
            GearsLocator.setLocating(this.gearsLocator, false);
            return null;
        }
        // With no network, the locating flag is cleared and the condition is logged, but the
        // request still goes ahead.
        if (!LocationUtils.isNetworkConnected(GearsLocator.getContext())) {
            LogUtils.d("network unconnected!");
            GearsLocator.setLocating(this.gearsLocator, false);
            AlogStorage.write("GearsLocator", "post", "network unconnected, but still continue networking");
        }
        // A gap under 300 ms since the previous request is only logged. lastLocateTime is
        // overwritten with the current elapsed time in either case.
        if (SystemClock.elapsedRealtime() - GearsLocator.getLastLocateTime(this.gearsLocator) < 300L) {
            LogUtils.d("post gap is too short");
        }
        GearsLocator.setLastLocateTime(this.gearsLocator, SystemClock.elapsedRealtime());
        LogUtils.d("lastLocateTime: " + GearsLocator.getLastLocateTime(this.gearsLocator));
        LogUtils.d("Gears notify post");
        final long currentTimeMillis2 = System.currentTimeMillis();
        final JSONObject jsonObject = new JSONObject();
        try {
            // Fixed protocol version string sent in every request body.
            jsonObject.put("version", "2.1.6");
            jsonObject.put("request_address", true);
            jsonObject.put("request_indoor", true);
            jsonObject.put("process_name", GearsLocator.getProcessName());
            jsonObject.put("appname", GearsLocator.getSdkInfo().appName);
            jsonObject.put("appver", GearsLocator.getSdkInfo().appVersion);
            jsonObject.put("auth_key", GearsLocator.getAuthKey());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("osver", Build.VERSION.RELEASE);
            jsonObject.put("oslevel", String.valueOf(Build.VERSION.SDK_INT));
            String netType;
            // nettype depends only on the snapshot's connected access point: if one is present it
            // is wifi, otherwise mobile.
            if (this.scanSnapshot.connectedWifi == null) {
                netType = "mobile";
            }
            else {
                netType = "wifi";
            }
            jsonObject.put("nettype", netType);
            final String checkLocateLackPermission = LocationUtils.checkLocateLackPermission(GearsLocator.getContext());
            final String checkLocationServiceStatus = LocationUtils.checkLocationServiceStatus(GearsLocator.getContext());
            final int checkWifiScanStatus = LocationUtils.checkWifiScanStatus(GearsLocator.getContext());
            // lackperm joins three parts with semicolons: the missing-permission text, the
            // location-service status, and either an empty string (scan status 1) or notscan (any
            // other status). For example, status 0 gives perm;service;notscan.
            final StringBuilder append = new StringBuilder().append(checkLocateLackPermission).append(";").append(checkLocationServiceStatus).append(";");
            String scanStatus;
            if (checkWifiScanStatus == 1) {
                scanStatus = "";
            }
            else {
                scanStatus = "notscan";
            }
            jsonObject.put("lackperm", append.append(scanStatus).toString());
            LogUtils.d("GearsLocator lackperm= " + checkLocateLackPermission + ";serviceStatus=" + checkLocationServiceStatus + "; wifiScanStatus=" + checkWifiScanStatus);
            String appBackground;
            // app_bg, roaming and wifi_enabled are sent as the strings 1 or 0, whereas isScreenOn,
            // vpn and ismock are sent as integers.
            if (LocationUtils.isAppRunningInBackground(GearsLocator.getContext())) {
                appBackground = "1";
            }
            else {
                appBackground = "0";
            }
            jsonObject.put("app_bg", appBackground);
            String roaming;
            if (NetworkStateUtils.isRoaming(GearsLocator.getContext())) {
                roaming = "1";
            }
            else {
                roaming = "0";
            }
            jsonObject.put("roaming", roaming);
            String wifiEnabled;
            if (NetworkStateUtils.isWifiEnabled(GearsLocator.getContext())) {
                wifiEnabled = "1";
            }
            else {
                wifiEnabled = "0";
            }
            jsonObject.put("wifi_enabled", wifiEnabled);
            jsonObject.put("request_cityid", GearsLocator.getCityId());
            // Radio identifiers are optional: a failure in any call here is logged, and the rest
            // of the body is still built. Second-SIM ids are added only for dual-SIM devices, and
            // a third device id only when more than two slots are reported.
            try {
                if (GearsLocator.getRadioInfo() != null) {
                    jsonObject.put("deviceid", GearsLocator.getRadioInfo().getDeviceId(0));
                    jsonObject.put("imsi1", GearsLocator.getRadioInfo().getSubscriberId(0));
                    LogUtils.d("IMEI1: " + GearsLocator.getRadioInfo().getDeviceId(0));
                    LogUtils.d("IMSI1: " + GearsLocator.getRadioInfo().getSubscriberId(0));
                    LogUtils.d("support dual sim？" + GearsLocator.getRadioInfo().isDualSim());
                    if (GearsLocator.getRadioInfo().isDualSim()) {
                        jsonObject.put("deviceid2", GearsLocator.getRadioInfo().getDeviceId(1));
                        jsonObject.put("imsi2", GearsLocator.getRadioInfo().getSubscriberId(1));
                        LogUtils.d("IMEI2: " + GearsLocator.getRadioInfo().getDeviceId(1));
                        LogUtils.d("IMSI2: " + GearsLocator.getRadioInfo().getSubscriberId(1));
                    }
                    if (GearsLocator.getRadioInfo().getPhoneCount() > 2) {
                        jsonObject.putOpt("deviceid3", GearsLocator.getRadioInfo().getDeviceId(2));
                        LogUtils.d("IMEI3: " + GearsLocator.getRadioInfo().getDeviceId(2));
                    }
                    // Operator names are requested for slots 0 and 1 on every device. putOpt
                    // leaves out any name that comes back null.
                    for (int i = 0; i < 2; ++i) {
                        final String operatorName = GearsLocator.getRadioInfo().getNetworkOperatorName(i);
                        jsonObject.putOpt("OperatorName" + i, operatorName);
                        LogUtils.d("operator name" + i + ":" + operatorName);
                    }
                }
            }
            catch (Exception ex) {
                LogUtils.d("getDeviceId exception: " + ex.getMessage());
                AlogStorage.writeError("GearsLocator", "doInBackground", ex);
            }
            try {
                // isScreenOn is left out when the power service is missing or the call throws.
                final PowerManager powerManager = (PowerManager) GearsLocator.getContext().getSystemService("power");
                if (powerManager != null) {
                    int screenOn;
                    if (powerManager.isScreenOn()) {
                        screenOn = 1;
                    }
                    else {
                        screenOn = 0;
                    }
                    jsonObject.put("isScreenOn", screenOn);
                }
            }
            catch (Exception ex2) {
                LogUtils.d("isScreenOn exception : " + ex2.getMessage());
            }
            // Any exception while reading the serial leaves buildserial out of the body and is
            // only logged.
            try {
                String buildserial;
                if (Build.VERSION.SDK_INT >= 26) {
                    if (TextUtils.isEmpty("") && Build.VERSION.SDK_INT <= 28) {
                        buildserial = Build.getSerial();
                    }
                    else {
                        buildserial = "unknow";
                    }
                }
                else {
                    buildserial = Build.SERIAL;
                }
                LogUtils.d("GearsLocator buildSerial " + buildserial);
                jsonObject.put("buildserial", buildserial);
            }
            catch (Exception ex3) {
                LogUtils.d("buildserial exception: " + ex3.getMessage());
            }
            jsonObject.put("sdkver", LocateSdkInfo.getInstance().sdkVersion);
            // The shared last-locate wall-clock holder is stamped here, before the cell and Wi-Fi
            // data are read.
            GearsLocator.getLastLocateTimeHolder().set(System.currentTimeMillis());
            jsonObject.put("reqid", this.requestId);
            int vpn;
            if (LocationUtils.checkVPNConnected(GearsLocator.getContext())) {
                vpn = 1;
            }
            else {
                vpn = 0;
            }
            jsonObject.put("vpn", vpn);
            String requestFrom;
            if (this.isAutoLocate) {
                requestFrom = "autoloc";
            }
            else {
                requestFrom = "";
            }
            jsonObject.put("request_from", requestFrom);
            LogUtils.d("GearsLocator authKey :" + (GearsLocator.getAuthKey() == null ? "null" : "***"));
            // One-element array passed to fillCellInfo and fillWifiInfo so that they can report
            // usable entries back. Its final value decides, at the count check further down,
            // whether a request is sent at all.
            final int[] validCount = { 0 };
            GearsLocator.getRadioInfoHolder().fillCellInfo(jsonObject, this.scanSnapshot.cellInfos, validCount);
            LogUtils.d("radio data validation number :" + validCount[0]);
            // A second SIM's cell data is appended with index 1 only when the radio reports dual
            // SIM and cell info is available.
            if (GearsLocator.getRadioInfo() != null && GearsLocator.getRadioInfo().isDualSim() && GearsLocator.getCellInfo() != null) {
                GearsLocator.getCellInfo().appendCellInfo(jsonObject, 1);
            }
            // The scan results read here, not the snapshot's list, are what fillWifiInfo writes
            // into the body. Its boolean result later goes into building the cache key.
            GearsLocator.getWifiInfo().requestScan(false);
            final List<ScanResult> scanResults = GearsLocator.getWifiInfo().getScanResults();
            LogUtils.d("GearsLocator get now wifiage");
            LogUtils.showWifiListLog("GearsLocator ", scanResults);
            final boolean wifiValid = GearsLocator.getWifiInfo().fillWifiInfo(jsonObject, scanResults, validCount);
            LogUtils.d("wifi data validation number :" + validCount[0]);
            // The last GPS record feeds three fields: ismock, the gps object when the record holds
            // a location, and gpsage from its update time.
            final LastLocationHolder.LastLocation lastGps = LastLocationHolder.getLastLocation();
            Location gpsLocation;
            if (lastGps != null) {
                gpsLocation = lastGps.location;
            }
            else {
                gpsLocation = null;
            }
            int mockGps;
            if (LocationUtils.isMockGps(GearsLocator.getContext(), gpsLocation)) {
                mockGps = 1;
            }
            else {
                mockGps = 0;
            }
            jsonObject.put("ismock", mockGps);
            jsonObject.put("colver", ReporterVersion.getVersion());
            if (lastGps != null && lastGps.location != null) {
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("glat", lastGps.location.getLatitude());
                jsonObject2.put("glon", lastGps.location.getLongitude());
                jsonObject2.put("gaccu", lastGps.location.getAccuracy());
                jsonObject2.put("gspeed", lastGps.location.getSpeed());
                jsonObject.put("gps", jsonObject2);
            }
            if (GearsLocator.getLastLocation() != null) {
                final JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("lat", GearsLocator.getLastLocation().latitude);
                jsonObject3.put("lon", GearsLocator.getLastLocation().longitude);
                jsonObject3.put("accu", GearsLocator.getLastLocation().accuracy);
                // age is wall-clock milliseconds since the locator's last known result. For
                // example, a result stamped 90,000 ms ago gives 90000.
                jsonObject3.put("age", System.currentTimeMillis() - GearsLocator.getLastLocation().time);
                jsonObject.put("lastloc", jsonObject3);
            }
            // The track-upload switch is re-read from preferences on every request, so a changed
            // preference applies from the next request on.
            GearsLocator.setUploadTrackList(this.gearsLocator, GearsLocator.getPreferences().getBoolean("uploadTrackList", false));
            LogUtils.d("GearsLocator isUploadTrackList: " + GearsLocator.isUploadTrackList(this.gearsLocator));
            if (GearsLocator.isUploadTrackList(this.gearsLocator)) {
                LogUtils.d("GearsLocator upload trasklist");
                final JSONArray jsonArray = new JSONArray();
                // All points share one wall-clock reading, so their ages are measured against the
                // same instant. use_age is measured with elapsed time instead.
                final long currentTimeMillis3 = System.currentTimeMillis();
                final ArrayList<LocationUtils.TrackPoint> trackList = LocationUtils.getTrackList();
                // Iteration holds the list's own monitor, so writers that lock the same list must
                // wait until the array is built.
                synchronized (trackList) {
                    for (final LocationUtils.TrackPoint trackPoint : trackList) {
                        final JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("track_ver", "3");
                        jsonObject4.put("lat", trackPoint.latitude);
                        jsonObject4.put("lon", trackPoint.longitude);
                        jsonObject4.put("provider", trackPoint.provider);
                        jsonObject4.put("sub_provider", trackPoint.subProvider);
                        jsonObject4.put("accu", trackPoint.accuracy);
                        jsonObject4.put("age", currentTimeMillis3 - trackPoint.time);
                        jsonObject4.put("use_age", SystemClock.elapsedRealtime() - trackPoint.elapsedTime);
                        jsonObject4.put("coord_type", trackPoint.coordType);
                        jsonArray.put(jsonObject4);
                    }
                }
                jsonObject.put("tracks", jsonArray);
            }
            if (lastGps != null) {
                jsonObject.put("gpsage", String.valueOf(SystemClock.elapsedRealtime() - lastGps.updateTime));
            }
            try {
                // Bluetooth state is best effort: any throwable leaves bht out of the body.
                final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                String bluetooth;
                if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                    bluetooth = "1";
                }
                else {
                    bluetooth = "0";
                }
                jsonObject.put("bht", bluetooth);
            }
            catch (Throwable ignored) {
            }
            // extras combines the app-supplied extras (when a source is set) with the reporter
            // config's extras. The reporter config is first initialized with the context.
            final ExtrasBuilder extrasBuilder = new ExtrasBuilder();
            if (GearsLocator.getExtrasSource() != null) {
                extrasBuilder.appExtras = GearsLocator.getExtrasSource().getExtras();
            }
            ReporterConfig.init(GearsLocator.getContext());
            extrasBuilder.reporterExtras = ReporterConfig.reporterExtras;
            jsonObject.put("extras", extrasBuilder.build());
            // With no usable cell or Wi-Fi entries, no request is sent. The signal state is
            // recorded, and the locator's default location is returned with code 1, distinct from
            // the 0 of a cache hit and the 2 of the failure paths.
            if (validCount[0] < 1) {
                LogUtils.d("error: no hasRadioInfo or hasWifiInfo,so no request");
                SnifferMetrics.count("no request", 1);
                LocationUtils.addLocErrorInfo("no radioInfo and wifiInfo");
                LocationUtils.recordHolderHasSignal(jsonObject);
                return new MtLocation(GearsLocator.getDefaultLocation(this.gearsLocator), 1);
            }
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            LogUtils.d("Gears elapstime: " + elapsedRealtime);
            GearsLocator.getRadioInfoHolder();
            // ages are reported in seconds, capped at 127
            long cgiAge = (elapsedRealtime - CellProvider.lastUpdateTime) / 1000L;
            // For example, a cell update 200,500 ms ago gives 200 and is sent as 127. One 45,900
            // ms ago gives 45, because integer division truncates.
            if (cgiAge > 127L) {
                cgiAge = 127L;
            }
            jsonObject.put("cgiage", (int) cgiAge);
            long wifiAge = (elapsedRealtime - GearsLocator.getWifiInfo().getLastScanTime()) / 1000L;
            if (wifiAge > 127L) {
                wifiAge = 127L;
            }
            jsonObject.put("wifiage", (int) wifiAge);
            LogUtils.d("Gears cgiage: " + cgiAge);
            LogUtils.d("Gears wifiage: " + wifiAge);
            // Cache bookkeeping and gearsInfo are prepared only for manual requests, so automatic
            // ones leave wifiKey, cgiKey and gearsInfo null.
            if (!this.isAutoLocate) {
                if (GearsLocator.isCacheEnabled(this.gearsLocator)) {
                    synchronized (GearsLocator.getDeviceInfoProvider(this.gearsLocator)) {
                        GearsLocator.prepareCache(this.gearsLocator);
                        // The fillWifiInfo result is passed in. A key ending in CGI is treated as
                        // cell-only throughout, so a separate cgiKey (built with false) is made
                        // only when the main key does not end that way.
                        this.wifiKey = GearsLocator.buildKey(this.gearsLocator, wifiValid, this.scanSnapshot.cellInfos, this.scanSnapshot);
                        if (!this.wifiKey.endsWith("CGI")) {
                            this.cgiKey = GearsLocator.buildKey(this.gearsLocator, false, this.scanSnapshot.cellInfos, this.scanSnapshot);
                        }
                        // A new key gets an empty list so that handleLocation can append to it. An
                        // existing list with more than 50 entries is cleared in memory and deleted
                        // from cache storage: 51 entries trigger the reset, 50 do not.
                        if (!GearsLocator.getSceneType(this.gearsLocator).containsKey(this.wifiKey)) {
                            GearsLocator.getSceneType(this.gearsLocator).put(this.wifiKey, new ArrayList<GearsLocator.GearsInfo>());
                            LogUtils.d("gearsInfoMap put new key : " + this.wifiKey);
                        }
                        else {
                            final List<GearsLocator.GearsInfo> list = (List<GearsLocator.GearsInfo>) GearsLocator.getSceneType(this.gearsLocator).get(this.wifiKey);
                            if (list != null && list.size() > 50) {
                                list.clear();
                                GearsLocator.getCacheStorage(this.gearsLocator).delete(this.wifiKey);
                            }
                        }
                    }
                }
                final List<ScanResult> snapshotScanResults = this.scanSnapshot.getScanResults();
                // The scan list is used when it has entries or when no access point is connected.
                // Only a connected device with an empty scan list falls back to a one-entry list
                // built from the connected access point.
                if (snapshotScanResults != null && snapshotScanResults.size() != 0 || !this.scanSnapshot.wifiConnected) {
                    this.gearsInfo = new GearsLocator.GearsInfo(this.requestId, this.scanSnapshot.getScanResults(), this.scanSnapshot.cellInfos, ScanResult.class);
                }
                else {
                    // no scan results: fall back to the connected access point
                    final WifiInfo wifiInfo = this.scanSnapshot.connectedWifi;
                    final List<GearsLocator.GearsInfo.GearsWifiInfo> list2 = new ArrayList<GearsLocator.GearsInfo.GearsWifiInfo>();
                    // Frequency is read only on API 21 and above and is sent as 0 below that. The
                    // BSSID fills both of the first two fields, and the third is empty.
                    if (Build.VERSION.SDK_INT >= 21) {
                        list2.add(new GearsLocator.GearsInfo.GearsWifiInfo(wifiInfo.getBSSID(), wifiInfo.getBSSID(), "", wifiInfo.getRssi(), wifiInfo.getFrequency()));
                    }
                    else {
                        list2.add(new GearsLocator.GearsInfo.GearsWifiInfo(wifiInfo.getBSSID(), wifiInfo.getBSSID(), "", wifiInfo.getRssi(), 0));
                    }
                    this.gearsInfo = new GearsLocator.GearsInfo(this.requestId, list2, this.scanSnapshot.cellInfos, GearsLocator.GearsInfo.GearsWifiInfo.class);
                }
            }
        }
        catch (Throwable t) {
            GearsLocator.setLocating(this.gearsLocator, false);
            LogUtils.log(this.getClass(), t);
            AlogStorage.writeError("GearsLocator", "doInBackground", t);
            LocationUtils.addLocErrorInfo("get parameters exception: " + t.getMessage());
            return new MtLocation(GearsLocator.getDefaultLocation(this.gearsLocator), 2);
        }
        // A body with no connected Wi-Fi and empty cell and Wi-Fi lists is also rejected with code
        // 2, even after the count check has passed.
        if (!LocationUtils.checkHolderHasSignal(jsonObject)) {
            LogUtils.d("error checkHolderHasSignal false");
            LocationUtils.addLocErrorInfo("not connected wifi, cell list and wifi list are empty!");
            return new MtLocation(GearsLocator.getDefaultLocation(this.gearsLocator), 2);
        }
        // Measures only the body-building time, from after the cache and network checks up to
        // here, and records it under the compose timing key.
        final long interval = System.currentTimeMillis() - currentTimeMillis2;
        LogUtils.d("GearsLocator post time interval is" + interval);
        TimingTracker.getInstance().record("type_compose_json_holder_time", interval);
        String uuid;
        // uuid falls back to defaultUserId when preferences are unavailable or hold no value.
        if (GearsLocator.getPreferences() != null) {
            uuid = GearsLocator.getPreferences().getString("uuid", "defaultUserId");
        }
        else {
            uuid = "defaultUserId";
        }
        LogUtils.d("GearsLocator  uuid before request " + uuid);
        final GearsLocator locator = this.gearsLocator;
        // The network call runs on this background thread. Its return value becomes the task
        // result passed to onPostExecute2.
        return locator.requestLocation(this.useFallback, GearsLocator.getLocatorApi(locator), GearsLocator.getRequestParams(this.gearsLocator), uuid, jsonObject);
    }

    @Override
    public final void onError(final Throwable t) {
    }

    @Override
    public final void onPostExecute2(final Object o) {
        // The background result is requestLocation's location, or null after a cacheOnly miss. It
        // is cast and then handed to handleLocation.
        final Location location = (Location) o;
        if (PatchProxy.isSupport(new Object[] { location }, this, GearsLocatorTask.changeQuickRedirect, false, "1745fdfcbb16041e7e6936885eebc937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { location }, this, GearsLocatorTask.changeQuickRedirect, false, "1745fdfcbb16041e7e6936885eebc937");
            return;
        }
        this.handleLocation(location);
    }

    @SuppressLint({"NewApi"})
    @Override
    public final Object doInBackground(final Void... array) {
        return this.requestLocation(array);
    }

    /**
     * 存储Locate Task 的结果
     */
    public final void handleLocation(final Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "1745fdfcbb16041e7e6936885eebc937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "1745fdfcbb16041e7e6936885eebc937");
            return;
        }
        // Extras, storage, filtering and cache writes happen only for locations that pass
        // locCorrect. Reporting, notifying and clearing the locating flag below run for every
        // result, including null.
        if (LocationUtils.locCorrect(location)) {
            try {
                Bundle extras = location.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                    location.setExtras(extras);
                }
                // step and type are overwritten on every accepted location. from and
                // time_got_location are set only when no earlier stage has set from, so an origin
                // set earlier is kept.
                extras.putInt("step", 1);
                extras.putInt("type", 1);
                if (TextUtils.isEmpty(extras.getString("from"))) {
                    extras.putString("from", "post");
                    extras.putLong("time_got_location", System.currentTimeMillis());
                }
                // The snapshot's scan list and connected access point go along in the extras, so
                // consumers see the inputs used for this request.
                extras.putParcelableArrayList("wifiInfo", (ArrayList) this.scanSnapshot.getScanResults());
                extras.putParcelable("connectWifi", this.scanSnapshot.connectedWifi);
                // Persisting runs on the shared executor so that this method does not wait for it.
                // A failure there is only logged.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GearsLocationStorage.save(location);
                        } catch (Throwable t) {
                            LogUtils.log(t);
                        }
                    }
                });
                try {
                    // The track filter is fetched from the locator config on first use and kept on
                    // the locator. Its output is written into extras only when filter returns a
                    // result.
                    if (GearsLocator.getTrackFilter(GearsLocatorTask.this.gearsLocator) == null) {
                        GearsLocator.setTrackFilter(GearsLocatorTask.this.gearsLocator, GearsLocator.getLocatorConfig(GearsLocatorTask.this.gearsLocator).trackFilter);
                    }
                    if (GearsLocator.getTrackFilter(GearsLocatorTask.this.gearsLocator) != null) {
                        FilteredLocation filtered = GearsLocator.getTrackFilter(GearsLocatorTask.this.gearsLocator).filter(location);
                        if (filtered != null) {
                            extras.putDouble("filtered_lat", filtered.latitude);
                            extras.putDouble("filtered_lng", filtered.longitude);
                            extras.putDouble("filtered_accuracy", filtered.accuracy);
                            extras.putDouble("filtered_confidence", filtered.confidence);
                            extras.putDouble("rawYaw", filtered.rawYaw);
                            extras.putDouble("reckonYaw", filtered.reckonYaw);
                            extras.putDouble("reckonyawConf", filtered.reckonYawConf);
                            LogUtils.d("GearsLocator filtered_coordinate : " + filtered.latitude + "/" + filtered.longitude);
                            LogUtils.d("GearsLocator HeadingSmooth: rawYaw: " + filtered.rawYaw + " reckonYaw: " + filtered.reckonYaw + " reckonyawConf: " + filtered.reckonYawConf);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
                // The offline switch is re-read from preferences here. It also decides, at the
                // end, whether notifyLocation receives the corrected location.
                GearsLocator.setOfflineEnabled(GearsLocatorTask.this.gearsLocator, GearsLocator.getPreferences().getBoolean("useOffline", false));
                LogUtils.d("GearsLocator useOffline: " + GearsLocator.isOfflineEnabled(GearsLocatorTask.this.gearsLocator));
                if (GearsLocator.isOfflineEnabled(GearsLocatorTask.this.gearsLocator)) {
                    try {
                        List<CellInfo> list = this.scanSnapshot.cellInfos;
                        if (list != null && list.size() != 0) {
                            list.get(0);
                        }
                        LogUtils.d("GearsLocator IOfflineDataDownloader onLocationGot start");
                        // A missing offline downloader is turned into an exception so that the
                        // catch below logs it.
                        if (OfflineComponents.offlineDataDownloader == null) {
                            LogUtils.d("GearsLocator IOfflineDataDownloader = null");
                            throw new Exception("GearsLocator IOfflineDataDownloader = null");
                        }
                        GearsLocator.getContext();
                        GearsLocator.getRequestParams(GearsLocatorTask.this.gearsLocator);
                        LogUtils.d("onPostExecute() getOfflineDataDownloader != null");
                        LogUtils.d("GearsLocator IOfflineDataDownloader onLocationGot end");
                    } catch (Throwable e) {
                        LogUtils.d("IOfflineDataDownloader onLocationGot exception: " + e.getMessage());
                    }
                }
                // Cache writes happen under the same device-info provider lock that was held when
                // the keys were built in requestLocation.
                if (GearsLocator.getSceneType(this.gearsLocator) != null && GearsLocator.isCacheEnabled(this.gearsLocator)) {
                    synchronized (GearsLocator.getDeviceInfoProvider(this.gearsLocator)) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(this.wifiKey)) {
                            final List<GearsLocator.GearsInfo> value = (List<GearsLocator.GearsInfo>) GearsLocator.getSceneType(GearsLocatorTask.this.gearsLocator).get(this.wifiKey);
                            // Only results whose provider is gears are cached under wifiKey. For a
                            // cell-only key the list is emptied first, so such a key keeps just
                            // the newest result.
                            if (value != null && this.gearsInfo != null && location != null && "gears".equalsIgnoreCase(location.getProvider())) {
                                this.gearsInfo.location = location;
                                if (this.wifiKey.endsWith("CGI") && value.size() != 0) {
                                    value.clear();
                                    LogUtils.d("GearsInfo list clear");
                                }
                                value.add(this.gearsInfo);
                                // The storage insert runs later on the executor and reads this
                                // task's wifiKey and gearsInfo fields at that time.
                                if (GearsLocator.getCacheStorage(GearsLocatorTask.this.gearsLocator) != null) {
                                    TaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            GearsLocator.getCacheStorage(gearsLocator).insert(wifiKey, gearsInfo);
                                        }
                                    });
                                }
                            }
                        }
                        // A pure-cell entry is stored only when cgiKey is not yet in the map and
                        // the location extras carry a cgiCoord bundle. The coordinate from that
                        // bundle, not the returned one, is what gets cached.
                        if (!TextUtils.isEmpty(this.cgiKey) && !GearsLocator.getSceneType(this.gearsLocator).containsKey(this.cgiKey)) {
                            final Bundle locationExtras = location.getExtras();
                            final Bundle bundle = locationExtras.getBundle("cgiCoord");
                            if (locationExtras != null && bundle != null) {
                                ArrayList<GearsLocator.GearsInfo> value2 = (ArrayList<GearsLocator.GearsInfo>) GearsLocator.getSceneType(this.gearsLocator).get(this.cgiKey);
                                if (value2 == null) {
                                    value2 = new ArrayList<GearsLocator.GearsInfo>();
                                    GearsLocator.getSceneType(this.gearsLocator).put(this.cgiKey, value2);
                                }
                                // Builds a separate gears location from the bundle's lat, lng and
                                // accuracy, stamps it with the current time, and marks it with the
                                // same step, type and from values as a post result.
                                final Location location2 = new Location("gears");
                                location2.setLatitude(bundle.getDouble("lat"));
                                location2.setLongitude(bundle.getDouble("lng"));
                                location2.setAccuracy(bundle.getFloat("accuracy"));
                                location2.setTime(System.currentTimeMillis());
                                Bundle extras2;
                                if ((extras2 = location2.getExtras()) == null) {
                                    extras2 = new Bundle();
                                    location2.setExtras(extras2);
                                }
                                extras2.putInt("step", 1);
                                extras2.putInt("type", 1);
                                if (TextUtils.isEmpty(extras2.getString("from"))) {
                                    extras2.putString("from", "post");
                                }
                                // This GearsInfo holds no scan list, only the snapshot's cells,
                                // which matches a cell-only key.
                                final GearsLocator.GearsInfo cgiGearsInfo = new GearsLocator.GearsInfo(this.requestId, null, this.scanSnapshot.cellInfos, ScanResult.class);
                                cgiGearsInfo.location = location2;
                                if (value2 != null && value2.size() > 50) {
                                    value2.clear();
                                    GearsLocator.getCacheStorage(GearsLocatorTask.this.gearsLocator).delete(this.cgiKey);
                                }
                                value2.add(cgiGearsInfo);
                                GearsLocator.getSceneType(this.gearsLocator).put(this.cgiKey, value2);
                                if (GearsLocator.getCacheStorage(GearsLocatorTask.this.gearsLocator) != null) {
                                    TaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            GearsLocator.getCacheStorage(gearsLocator).insert(GearsLocatorTask.this.cgiKey, cgiGearsInfo);
                                        }
                                    });
                                }
                                LogUtils.d("gearsInfoMap put pure cgi new key : " + this.cgiKey);
                            }
                        }
                        // Records how long the cache bookkeeping under the lock took.
                        long timeDiff = System.currentTimeMillis();
                        TimingTracker.getInstance().record("type_save_db_time", timeDiff - currentTimeMillis);
                    }
                }
            } catch (Throwable e) {
                LogUtils.log(this.getClass(), e);
            }
        }
        // The reporter is called for every result, null included, and a failure there does not
        // stop the notification below.
        try {
            if (GearsLocator.getLocationReporter(this.gearsLocator) != null) {
                GearsLocator.getLocationReporter(this.gearsLocator).report(location);
            }
        }
        catch (Throwable t) {
            LogUtils.log(t);
        }
        if (location != null) {
            LogUtils.d("GearsLocator latitude/longitude:" + location.getLatitude() + "/" + location.getLongitude() + " provider:" + location.getProvider() + " time:" + location.getTime() + " currentTime:" + System.currentTimeMillis());
            AlogStorage.write("GearsLocator", "onPostExecute", "wifi id is : " + this.scanSnapshot.wifiId + "cell id is : " + this.scanSnapshot.cellId);
        }
        final GearsLocator locator = this.gearsLocator;
        // With offline mode on, the location is corrected against the snapshot before listeners
        // receive it. The locating flag is cleared last, after notification.
        locator.notifyLocation(GearsLocator.isOfflineEnabled(locator) ? GearsLocator.correctLocation(this.gearsLocator, location, this.scanSnapshot) : location);
        GearsLocator.setLocating(this.gearsLocator, false);
    }
}
