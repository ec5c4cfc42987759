/*
 * Obtains a network location by collecting cell towers, Wi-Fi scans, beacons and track points into
 * a JSON request, sending it either through a Retrofit API or straight through OkHttp, and turning
 * the JSON reply into an MtLocation. Callers go through start, reset, locateNow, locateImmediately
 * or notifyChange, which lead to locate. locate runs a background task that first tries the
 * LocationCache and otherwise builds and sends the request. The result goes through onLocated to
 * notifyLocation and, when its coordinates are valid, to a LocationPostTask that caches and
 * reports it. The volatile locating flag keeps notifyChange from starting a second request while
 * one runs, and tryCount caps notifyChange attempts until stop resets it. Most methods first let
 * PatchProxy dispatch to a registered replacement and skip their own body when one exists.
 */
package com.meituan.android.common.locate.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.cache.LocationCache;
import com.meituan.android.common.locate.controller.LocateController;
import com.meituan.android.common.locate.controller.LocationSaver;
import com.meituan.android.common.locate.locator.trigger.Trigger;
import com.meituan.android.common.locate.locator.trigger.TriggerHost;
import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.model.CellInfo;
import com.meituan.android.common.locate.platform.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.platform.babel.keys.LocateSteps;
import com.meituan.android.common.locate.platform.babel.keys.LocateTimingKeys;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferMetrics;
import com.meituan.android.common.locate.protocal.ExtrasBuilder;
import com.meituan.android.common.locate.provider.ApplicationInfoProvider;
import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.provider.CellInfoProvider;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.TimingTracker;
import com.meituan.android.common.locate.provider.WifiInfoProvider2;
import com.meituan.android.common.locate.remote.IGearsLocatorApi;
import com.meituan.android.common.locate.remote.RetrofitFactory;
import com.meituan.android.common.locate.repo.request.RequestBuilder;
import com.meituan.android.common.locate.repo.request.RequestHelper;
import com.meituan.android.common.locate.repo.response.ResponseProcessor;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.reporter.LocationReporter;
import com.meituan.android.common.locate.reporter.ReporterConfig;
import com.meituan.android.common.locate.track.FilteredLocation;
import com.meituan.android.common.locate.util.AsyncLocateTask;
import com.meituan.android.common.locate.util.DelayedExecutor;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.android.common.locate.util.TimeFormats;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class GearsLocator extends BaseLocator implements Resettable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * sendWithOkHttp posts every request to this address, both encrypted and plain ones.
     */
    public static final String LOCATE_URL = "https://locate-api.example/locate/v3/sdk/loc";
    private static final String TAG = "GearsLocator ";
    /**
     * notifyChange runs locate only while tryCount is below this, unless ignoreTryLimit() returns
     * true. With tryCount starting at 0, the calls that see 0, 1 and 2 go ahead and later ones are
     * dropped until stop resets the count.
     */
    private static final int MAX_TRY_COUNT = 3;
    /**
     * Created from the shared Retrofit instance and left null when RetrofitFactory gives none;
     * sendRequest then uses OkHttp on every API level.
     */
    public IGearsLocatorApi locatorApi;
    RadioInfoProvider radioInfoProvider;
    WifiInfoProvider2 wifiInfoProvider;
    CellInfoProvider cellInfoProvider;
    /**
     * One shared fallback Location that is wrapped in a new MtLocation with a failure number
     * whenever a step fails, so every failure result carries the step and type extras set by
     * createDefaultLocation.
     */
    Location defaultLocation;
    public LocateController locateController;
    LocationCache locationCache;
    BleInfoProvider deviceInfoProvider;
    LocationReporter locationReporter;
    public ResponseProcessor responseProcessor;
    private SharedPreferences preferences;
    private ApplicationInfoProvider applicationInfoProvider;
    private TriggerHost triggerManager;
    /**
     * Counts the locate runs started by notifyChange; after construction only stop sets it back to
     * 0.
     */
    private int tryCount;
    /**
     * Set by locate and cleared when the result is delivered or the task returns early. It is
     * volatile because the background task clears it on another thread while notifyChange reads
     * it.
     */
    volatile boolean locating;
    private NotifyHandler handler;
    /**
     * Makes start and stop act once per pair, so triggers and the Wi-Fi listener are not
     * registered or removed twice.
     */
    private boolean started;
    Context context;
    private Retrofit retrofit;
    public OkHttpClient httpClient;
    /**
     * Passed to RequestBuilder.completeRequest for every request body, including the regeo one.
     */
    public int sceneType;
    /**
     * Each locate task takes the next value when it is created, so ids run 1, 2, 3 over the
     * locator's life. The id goes into RequestHelper.requestId and on to LocationPostTask.
     */
    AtomicInteger requestCounter;
    private int locateMode;

    /**
     * Connects the singleton providers, the cache and the response processor, makes sure a uuid is
     * stored in the preferences, and schedules one cell refresh 30000 ms later. NotifyHandler is
     * created here with Handler's no-argument constructor, so it uses the looper of the thread
     * that builds the locator.
     */
    public GearsLocator(Context context, OkHttpClient client, int sceneType, int locateMode) {
        Object[] objArr = {context, client, Integer.valueOf(sceneType), Integer.valueOf(locateMode)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a replacement is registered, PatchProxy runs it and none of the fields below are
        // set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c5867adb1ee82166db5ff76392e9e6cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c5867adb1ee82166db5ff76392e9e6cc");
            return;
        }
        this.locationReporter = null;
        this.tryCount = 0;
        this.sceneType = 0;
        this.requestCounter = new AtomicInteger(0);
        this.locateMode = 0;
        this.handler = new NotifyHandler(this);
        // Must be set before the uuid block below, whose failure path sends defaultLocation to the
        // listeners.
        this.defaultLocation = createDefaultLocation();
        this.context = context;
        this.retrofit = RetrofitFactory.getRetrofit();
        this.httpClient = client;
        this.sceneType = sceneType;
        this.locateMode = locateMode;
        this.preferences = LocateReporter.getPreferences();
        this.applicationInfoProvider = ApplicationInfoProvider.getInstance(context);
        this.radioInfoProvider = RadioInfoProvider.getInstance(context);
        this.wifiInfoProvider = WifiInfoProvider2.getInstance(context);
        this.deviceInfoProvider = BleInfoProvider.getInstance(context);
        this.cellInfoProvider = CellInfoProvider.getInstance(context);
        this.locateController = LocateController.getInstance();
        this.triggerManager = new TriggerHost(context, this);
        this.locationCache = new LocationCache(context);
        this.responseProcessor = new ResponseProcessor();
        // Sets up RequestBuilder statically with the context, before any locate can call its put
        // and complete methods.
        RequestBuilder.init(context);
        Retrofit retrofit = this.retrofit;
        // Without a Retrofit instance locatorApi stays null, and sendRequest falls back to the
        // OkHttp route.
        if (retrofit != null) {
            this.locatorApi = retrofit.create(IGearsLocatorApi.class);
        }
        // LocationReporter is only fetched on API 18 and above. Below that the field stays null
        // and the reporting steps skip it.
        if (Build.VERSION.SDK_INT >= 18) {
            this.locationReporter = LocationReporter.getInstance();
        }
        // Opens the cache here; stop later closes its database.
        this.locationCache.init();
        SharedPreferences preferences = this.preferences;
        // Runs the same steps as ensureUuid, under that method's patch key. A missing or empty
        // uuid is replaced by a random UUID written with apply, so the write finishes
        // asynchronously. If that throws, the listeners get the default location with number 8.
        if (PatchProxy.isSupport(new Object[]{preferences}, this, patchRedirect, false, "cb5e222c8a7e23d8a56a87fc40956ab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{preferences}, this, patchRedirect, false, "cb5e222c8a7e23d8a56a87fc40956ab5");
        } else if (TextUtils.isEmpty(preferences.getString("uuid", ""))) {
            try {
                String uuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + uuid);
                preferences.edit().putString("uuid", uuid).apply();
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
                notifyLocation(new MtLocation(defaultLocation, 8));
            }
        }
        // One-time cell refresh 30 s after construction, run through DelayedExecutor instead of on
        // the constructing thread.
        DelayedExecutor.getInstance().postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4d190e984664bbe1b21d37c2ab8ee01c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4d190e984664bbe1b21d37c2ab8ee01c");
                } else {
                    GearsLocator.this.cellInfoProvider.refresh();
                }
            }
        }, 30000L);
    }

    /**
     * A missing provider or missing preferences only reports the default location with number 8;
     * start still goes on. The first call after construction or stop starts the triggers,
     * subscribes this locator to Wi-Fi scan updates and asks for a location through
     * notifyChange(true). Later calls only return 1. An exception from that first notifyChange
     * becomes another number-8 default location instead of being thrown.
     */
    @Override
    public final int start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "05f6c8fb0a066ce1733de1b7854b4659", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "05f6c8fb0a066ce1733de1b7854b4659")).intValue();
        }
        if (this.radioInfoProvider == null || this.wifiInfoProvider == null || this.preferences == null || this.applicationInfoProvider == null) {
            StringBuilder sb = new StringBuilder();
            // Lists the missing pieces for the log; with the Wi-Fi provider and the preferences
            // null the text is " wifiInfo sp".
            sb.append(this.radioInfoProvider == null ? " radioInfo" : "");
            sb.append(this.wifiInfoProvider == null ? " wifiInfo" : "");
            sb.append(this.preferences == null ? " sp" : "");
            sb.append(this.applicationInfoProvider == null ? " applicationInfo" : "");
            AlogStorage.logMessage("GearsLocator", "onStart", sb.toString());
            notifyLocation(new MtLocation(this.defaultLocation, 8));
        }
        if (!this.started) {
            this.started = true;
            if (this.triggerManager != null) {
                this.triggerManager.start();
            }
            WifiInfoProvider2 wifiInfoProvider2 = this.wifiInfoProvider;
            if (wifiInfoProvider2 != null) {
                Object[] objArr2 = {this};
                ChangeQuickRedirect changeQuickRedirect2 = WifiInfoProvider2.redirect;
                if (PatchProxy.isSupport(objArr2, wifiInfoProvider2, changeQuickRedirect2, false, "28ea0f6c277233a6394e8680e0120047", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, wifiInfoProvider2, changeQuickRedirect2, false, "28ea0f6c277233a6394e8680e0120047");
                } else if (wifiInfoProvider2.wifiInfoHelper != null) {
                    LogUtils.d("WifiInfoProviderV3 v3 addListener");
                    wifiInfoProvider2.wifiInfoHelper.addListener(this);
                }
            }
            try {
                LogUtils.d("first onstart notifyChange");
                // This counts as the first attempt against MAX_TRY_COUNT, so tryCount becomes 1
                // when no locate is running.
                notifyChange(true);
            } catch (Throwable th) {
                LogUtils.log(getClass(), th);
                notifyLocation(new MtLocation(this.defaultLocation, 8));
            }
        }
        return 1;
    }

    /**
     * Undoes start once. It clears started and tryCount so the next start gets fresh attempts,
     * closes the cache database, unsubscribes from Wi-Fi updates and stops every trigger. Calling
     * it while not started does nothing.
     */
    @Override
    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f99f0bea7102a14b877ea4ceb3bc2987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f99f0bea7102a14b877ea4ceb3bc2987");
            return;
        }
        if (this.started) {
            this.started = false;
            this.tryCount = 0;
            LogUtils.d("GearsLocator tryCount is 0");
            if (this.locationCache != null) {
                this.locationCache.closeDatabase();
            }
            WifiInfoProvider2 wifiInfoProvider2 = this.wifiInfoProvider;
            if (wifiInfoProvider2 != null) {
                Object[] objArr2 = {this};
                ChangeQuickRedirect changeQuickRedirect2 = WifiInfoProvider2.redirect;
                if (PatchProxy.isSupport(objArr2, wifiInfoProvider2, changeQuickRedirect2, false, "9b23b69770174139efaa88a0ba9aef4f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, wifiInfoProvider2, changeQuickRedirect2, false, "9b23b69770174139efaa88a0ba9aef4f");
                } else if (wifiInfoProvider2.wifiInfoHelper != null) {
                    LogUtils.d("WifiInfoProviderV3 v3 removeListener");
                    wifiInfoProvider2.wifiInfoHelper.removeListener(this);
                }
            }
            TriggerHost triggerHost = this.triggerManager;
            Object[] objArr3 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect3 = TriggerHost.changeQuickRedirect;
            // A patch for TriggerHost's stop replaces the trigger loop below, and this method
            // returns right after it.
            if (PatchProxy.isSupport(objArr3, triggerHost, changeQuickRedirect3, false, "261dfb1316fb572b2fb39261ee377dae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr3, triggerHost, changeQuickRedirect3, false, "261dfb1316fb572b2fb39261ee377dae");
                return;
            }
            LogUtils.d("TriggerManager all triggers stop");
            // Each trigger stops inside its own try, so one that throws does not leave the rest
            // running.
            for (Trigger trigger : triggerHost.triggers) {
                try {
                    trigger.stop();
                } catch (Throwable th) {
                    LogUtils.log(th);
                }
            }
            // Cleared only after every trigger has been asked to stop.
            triggerHost.started = false;
        }
    }

    /**
     * Resettable hook. It asks for a fresh location through notifyChange(true), so it obeys both
     * the try limit and the locating guard.
     */
    @Override
    public final void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41c4455d322a30a2f560ec299dad6a8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41c4455d322a30a2f560ec299dad6a8b");
            return;
        }
        LogUtils.d("GearsLocator [wifi] notifyChange");
        notifyChange(true);
    }

    /**
     * Same path as reset: it counts against the try limit and is dropped while a locate is
     * running.
     */
    public final void locateNow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a941c7a230c33a0a8bc8777bd8365f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a941c7a230c33a0a8bc8777bd8365f2");
            return;
        }
        notifyChange(true);
    }

    /**
     * Calls locate directly, so neither tryCount nor the locating flag is checked. With
     * isAutoLocate true the task skips the cache, refreshes cell info, and sends nothing
     * (delivering null) unless the request has track_points.
     */
    public final void locateImmediately() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f32de05d2dc0d3625485a38a40aa1083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f32de05d2dc0d3625485a38a40aa1083");
        } else {
            locate(true, true, false);
        }
    }

    /**
     * Sends a request built from the given location alone, always asking sendRequest to encrypt.
     * The reply's data is written into that same Location through ResponseProcessor.applyResponse,
     * then the location is saved with reportLocation. The network call runs on the caller's
     * thread, and errors from reading the body or parsing JSON are thrown to the caller.
     */
    public final void requestRegeo(Location fusedLocation) throws Exception {
        Object[] objArr = {fusedLocation};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bdcd4a5f8ea546b7ba805e0e9933e83e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bdcd4a5f8ea546b7ba805e0e9933e83e");
            return;
        }
        if (this.locateController == null) {
            this.locateController = LocateController.getInstance();
        }
        JSONObject jSONObject = new JSONObject();
        RequestBuilder.putLocation(jSONObject, fusedLocation);
        RequestBuilder.completeRequest(jSONObject, this.sceneType);
        // Without the location key no request is sent; only an error metric is recorded.
        if (!jSONObject.has("location")) {
            SnifferMetrics.reportRegeoError("no location key");
            return;
        }
        String responseString = "";
        // The result type depends on the route sendRequest picks: a Retrofit Response, an
        // okhttp3.Response, or null.
        Object result = sendRequest(true, this.locatorApi, this.httpClient, "", jSONObject);
        if (result != null) {
            if (result instanceof Response) {
                Response response = (Response) result;
                // An unsuccessful Retrofit status leaves responseString empty, so nothing below
                // runs.
                if (response.isSuccessful()) {
                    responseString = ((ResponseBody) response.body()).string();
                }
            } else if (result instanceof okhttp3.Response) {
                // The OkHttp body is read without checking the HTTP status.
                responseString = ((okhttp3.Response) result).body().string();
            }
        }
        if (!TextUtils.isEmpty(responseString)) {
            JSONObject jSONObject3 = new JSONObject(responseString);
            // A missing or non-numeric code reads as -1 and goes to the error branch.
            int optInt = jSONObject3.optInt("code", -1);
            JSONObject data = null;
            if (optInt == 200 && jSONObject3.has("data")) {
                data = jSONObject3.getJSONObject("data");
                SnifferMetrics.reportRegeoSuccess();
            } else {
                SnifferMetrics.reportRegeoError("regeo code error : " + optInt);
            }
            ResponseProcessor responseProcessor = this.responseProcessor;
            if (responseProcessor != null) {
                // Also reached for a non-200 code or a reply without data, in which case
                // applyResponse gets null data.
                responseProcessor.applyResponse(fusedLocation, data);
            }
            // The location is saved whether or not data was found.
            reportLocation(fusedLocation);
        }
    }

    /**
     * Gate in front of locate. It drops the call when the try limit is reached and
     * ignoreTryLimit() is false, or when a locate is still running. Otherwise it increments
     * tryCount and locates with isAutoLocate false, so the cache is checked first. Example: after
     * start (tryCount 1) and two resets, tryCount is 3 and a fourth call is only logged.
     */
    public void notifyChange(boolean isAuto) {
        Object[] objArr = {Byte.valueOf(isAuto ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eddb37e5ebd9f42b5a686367bf64d083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eddb37e5ebd9f42b5a686367bf64d083");
            return;
        }
        LogUtils.d("notifyChange time:" + SystemClock.elapsedRealtime());
        if (!ignoreTryLimit() && this.tryCount >= MAX_TRY_COUNT) {
            LogUtils.d("trycount:" + this.tryCount);
        } else if (!this.locating) {
            this.tryCount++;
            locate(false, isAuto, false);
        }
    }

    /**
     * Sets locating, sets the static RequestBuilder.autoLocateFlag to 1 or 0 from isAutoLocate,
     * records the start time and runs an AsyncLocateTask. isAuto is handed to requestLocation as
     * its encrypted flag.
     */
    public void locate(final boolean isAutoLocate, final boolean isAuto, final boolean useSystemProvider) {
        Object[] objArr = {Byte.valueOf(isAutoLocate ? (byte) 1 : (byte) 0), Byte.valueOf(isAuto ? (byte) 1 : (byte) 0), Byte.valueOf((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6fbacc3ebe1b2a39eaf6124d26e7ff6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6fbacc3ebe1b2a39eaf6124d26e7ff6");
            return;
        }
        this.locating = true;
        if (isAutoLocate) {
            RequestBuilder.autoLocateFlag = 1;
        } else {
            RequestBuilder.autoLocateFlag = 0;
        }
        // Start mark on the same monitor that later receives the background and network timings.
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate").record(new LocateTimingKeys().startKey(), String.valueOf(System.currentTimeMillis()));
        new AsyncLocateTask() {
            public static ChangeQuickRedirect patchRedirect;
            // Taken when the task object is created, on the calling thread, so ids follow the
            // order of locate calls.
            private int requestId = GearsLocator.this.requestCounter.addAndGet(1);
            // Filled in the background and read again in onLocated for the Wi-Fi extras and the
            // post task.
            public RequestRecord record = null;

            @Override
            public final void onPostExecute(Object result) {
                // The background result is cast to Location; it is null when an auto locate had no
                // track points.
                onLocated((Location) result);
            }

            @Override
            @SuppressLint("NewApi")
            public final Object doInBackground(Void[] params) {
                return locateInBackground(params);
            }

            @SuppressLint("NewApi")
            public final Location locateInBackground(Void... voidArr) {
                Object[] objArr = {voidArr};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62784e474d9516bc016213e085215c01", 4611686018427387904L)) {
                    return (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62784e474d9516bc016213e085215c01");
                }
                LogUtils.d("GearsLocator post isAutoLocate" + isAutoLocate);
                TimeMonitorContainer.getInstance().getMonitor("locator_first_locate").record(LocateSteps.BACKGROUND.key(), String.valueOf(System.currentTimeMillis()));
                // Captures cells, the Wi-Fi scan, the connected network and timestamps before the
                // request is built; the same record is used for the cache lookup and the later
                // cache store.
                this.record = GearsLocator.this.buildRequestRecord();
                // Static fields shared by the request helpers, set for each request before its
                // body is built.
                RequestHelper.requestTime = String.valueOf(System.currentTimeMillis());
                RequestHelper.requestId = String.valueOf(this.requestId);
                Location location = null;
                try {
                    // Auto locates skip the cache. A cache failure is only logged and counts as a
                    // miss.
                    if (!isAutoLocate && GearsLocator.this.locationCache.enabled) {
                        location = GearsLocator.this.locationCache.getCachedLocation(this.record);
                    }
                } catch (Throwable th) {
                    LogUtils.log(th);
                }
                if (isAutoLocate) {
                    // Auto locates refresh cell info before building the request.
                    GearsLocator.this.cellInfoProvider.refresh();
                }
                // A cache hit ends the background work with number 0 and clears locating early;
                // onLocated still runs with it.
                if (location != null) {
                    LogUtils.d("GearsLocator notify Valid Cached");
                    Sniffer.reportSuccess(new SnifferEvents.Event("gears_location_hit_cache", "success"));
                    GearsLocator.this.locating = false;
                    return new MtLocation(location, 0);
                }
                Sniffer.reportFailure(new SnifferEvents.Event("gears_location_hit_cache", "failed"));
                if (false) {
                    this.cancelled = true;
                    GearsLocator.this.locating = false;
                    return null;
                }
                // Being offline only logs and clears locating; the request is still built and sent
                // below.
                if (!LocationUtils.isNetworkConnected(GearsLocator.this.context)) {
                    LogUtils.d("network unconnected!");
                    GearsLocator.this.locating = false;
                    AlogStorage.logMessage("GearsLocator", "doInBackground", "network unconnected, but still continue networking");
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    RequestBuilder.putBaseInfo(jSONObject);
                    // The controller adds its parameters and any stored track points. The
                    // auto-locate check further down looks for the track_points key these add.
                    GearsLocator.this.locateController.addControlParams(jSONObject);
                    GearsLocator.this.locateController.addTrackPoints(jSONObject);
                    WifiInfoProvider2 wifiInfoProvider = GearsLocator.this.wifiInfoProvider;
                    RequestRecord requestRecord = this.record;
                    Object[] objArr3 = {jSONObject, requestRecord};
                    ChangeQuickRedirect changeQuickRedirect3 = WifiInfoProvider2.redirect;
                    if (PatchProxy.isSupport(objArr3, wifiInfoProvider, changeQuickRedirect3, false, "3805337c384302c22b0b5cb1939ec807", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr3, wifiInfoProvider, changeQuickRedirect3, false, "3805337c384302c22b0b5cb1939ec807");
                    } else {
                        requestRecord.copyRawWifiList();
                        wifiInfoProvider.wifiInfoHelper.updateScanResults(false);
                        // Takes the latest scan results, stores a copy in the record in place of
                        // the list buildRequestRecord captured, and writes them into the request
                        // as Wi-Fi towers.
                        List<ScanResult> scanResults = wifiInfoProvider.getScanResults();
                        LogUtils.d("WifiInfoProviderV3 get now wifiage");
                        LogUtils.showWifiListLog("WifiInfoProviderV3 ", scanResults);
                        requestRecord.updateRawWifiList(scanResults);
                        wifiInfoProvider.putWifiTowers(jSONObject, scanResults);
                    }
                    RadioInfoProvider radioInfoProvider = GearsLocator.this.radioInfoProvider;
                    Object[] objArr4 = {jSONObject};
                    ChangeQuickRedirect changeQuickRedirect4 = RadioInfoProvider.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr4, radioInfoProvider, changeQuickRedirect4, false, "d1070c7eec04657131b16497941f9c18", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr4, radioInfoProvider, changeQuickRedirect4, false, "d1070c7eec04657131b16497941f9c18");
                    } else {
                        // Adds cell towers from the radio provider's current cell list.
                        radioInfoProvider.putCellTowers(jSONObject, radioInfoProvider.getCellInfos(), null);
                    }
                    // extras carries beacon info when the BLE provider exists, plus the reporter's
                    // extra info, which ReporterConfig.init reloads for every request.
                    ExtrasBuilder extrasBuilder = new ExtrasBuilder();
                    if (GearsLocator.this.deviceInfoProvider != null) {
                        extrasBuilder.beaconInfo = GearsLocator.this.deviceInfoProvider.getBeaconInfo();
                    }
                    ReporterConfig.init(GearsLocator.this.context);
                    extrasBuilder.reporterInfo = ReporterConfig.extraInfo;
                    jSONObject.put("extras", extrasBuilder.build());
                } catch (Throwable th2) {
                    GearsLocator.this.locating = false;
                    LogUtils.log(getClass(), th2);
                    AlogStorage.logException("GearsLocator", "doInBackground", th2);
                    LocationUtils.addLocErrorInfo("get parameters exception: " + th2.getMessage());
                    return new MtLocation(GearsLocator.this.defaultLocation, 2);
                }
                // An auto locate without track points returns null and sends nothing. Unlike the
                // other early returns, it leaves locating set; onLocated clears it.
                if (isAutoLocate && !jSONObject.has("track_points")) {
                    return null;
                }
                // Completion happens after the track-point check, so it cannot supply
                // track_points.
                RequestBuilder.completeRequest(jSONObject, GearsLocator.this.sceneType);
                // At least one of wifi_towers or cell_towers is required; otherwise the result is
                // number 1 and nothing is sent.
                if (!GearsLocator.this.hasRadioOrWifiInfo(jSONObject)) {
                    LogUtils.d("error: no hasRadioInfo or hasWifiInfo,so no request");
                    SnifferMetrics.reportError("no request", 1);
                    LocationUtils.addLocErrorInfo("no radioInfo and wifiInfo");
                    LocationUtils.recordHolderHasSignal(jSONObject);
                    return new MtLocation(GearsLocator.this.defaultLocation, 1);
                }
                GearsLocator gearsLocator = GearsLocator.this;
                return gearsLocator.requestLocation(isAuto, gearsLocator.locatorApi, GearsLocator.this.httpClient, "", jSONObject);
            }

            // Runs with the task result. A location that LocationUtils.locCorrect accepts gets
            // tagged extras and the filter output. Every result, including null and default
            // locations, goes to notifyLocation. Those with valid lat/lon are also queued as a
            // LocationPostTask, and locating is cleared last.
            public final void onLocated(Location location) {
                Object[] objArr = {location};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f7cc3a429d0d98f32353ed5770512c4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f7cc3a429d0d98f32353ed5770512c4");
                    return;
                }
                if (LocationUtils.locCorrect(location)) {
                    try {
                        Bundle extras = location.getExtras();
                        if (extras == null) {
                            extras = new Bundle();
                            location.setExtras(extras);
                        }
                        // step and type are always written as 1, the same values the default
                        // location carries.
                        extras.putInt("step", 1);
                        extras.putInt("type", 1);
                        // Only when nothing has set a from value yet: the location is marked as a
                        // post result, stamped with the current time, and given the record's
                        // filtered Wi-Fi list and connected network.
                        if (TextUtils.isEmpty(extras.getString("from"))) {
                            extras.putString("from", "post");
                            extras.putLong("time_got_location", System.currentTimeMillis());
                            extras.putParcelableArrayList("wifiInfo", (ArrayList) this.record.getCachedWifiList());
                            extras.putParcelable("connectWifi", this.record.connectWifi);
                        }
                        if (GearsLocator.this.responseProcessor != null) {
                            ResponseProcessor responseProcessor = GearsLocator.this.responseProcessor;
                            Object[] objArr2 = {location};
                            ChangeQuickRedirect changeQuickRedirect2 = ResponseProcessor.changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr2, responseProcessor, changeQuickRedirect2, false, "b884b12271291a949317c53ae5e1a753", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr2, responseProcessor, changeQuickRedirect2, false, "b884b12271291a949317c53ae5e1a753");
                            } else {
                                try {
                                    // The filter is taken from trackManager the first time it is
                                    // needed and kept on the processor after that.
                                    if (responseProcessor.locationFilter == null && responseProcessor.trackManager != null) {
                                        responseProcessor.locationFilter = responseProcessor.trackManager.locationFilter;
                                    }
                                    if (responseProcessor.locationFilter != null) {
                                        FilteredLocation filtered = responseProcessor.locationFilter.filter(location);
                                        Bundle extras2 = location.getExtras();
                                        // Filtered values are written only when the filter
                                        // returned a result and extras exist. A failure here is
                                        // logged and the unfiltered location still goes out.
                                        if (!(filtered == null || extras2 == null)) {
                                            extras2.putDouble("filtered_lat", filtered.latitude);
                                            extras2.putDouble("filtered_lng", filtered.longitude);
                                            extras2.putDouble("filtered_accuracy", filtered.accuracy);
                                            extras2.putDouble("filtered_confidence", filtered.confidence);
                                            extras2.putDouble("rawYaw", filtered.rawYaw);
                                            extras2.putDouble("reckonYaw", filtered.reckonYaw);
                                            extras2.putDouble("reckonyawConf", filtered.reckonYawConf);
                                            LogUtils.d("GearsLocator filtered_coordinate : " + filtered.latitude + "/" + filtered.longitude);
                                            LogUtils.d("GearsLocator HeadingSmooth: rawYaw: " + filtered.rawYaw + " reckonYaw: " + filtered.reckonYaw + " reckonyawConf: " + filtered.reckonYawConf);
                                        }
                                        location.setExtras(extras2);
                                    }
                                } catch (Throwable th) {
                                    LogUtils.log(th);
                                }
                            }
                        }
                    } catch (Throwable th2) {
                        LogUtils.log(getClass(), th2);
                    }
                }
                // Listeners get the result before it is cached or reported, and before locating is
                // cleared.
                GearsLocator.this.notifyLocation(location);
                GearsLocator gearsLocator = GearsLocator.this;
                RequestRecord requestRecord = this.record;
                int i = this.requestId;
                Object[] objArr3 = {location, requestRecord, Integer.valueOf(i)};
                // Runs the same code as postLocation under its patch key, so only locations with
                // valid lat/lon are cached and reported on TaskExecutor. The request id goes into
                // the locateType slot of LocationPostTask.
                ChangeQuickRedirect changeQuickRedirect3 = GearsLocator.patchRedirect;
                if (PatchProxy.isSupport(objArr3, gearsLocator, changeQuickRedirect3, false, "d17926f7918e1391fa72077ff9116282", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, gearsLocator, changeQuickRedirect3, false, "d17926f7918e1391fa72077ff9116282");
                } else if (LocationUtils.isValidLatLon(location)) {
                    TaskExecutor.getInstance().execute(new LocationPostTask(gearsLocator, location, i, requestRecord));
                }
                // For paths that did not clear it earlier, locating stays set until after
                // delivery, so notifyChange cannot start another locate before this result is out.
                GearsLocator.this.locating = false;
            }

            @Override
            public final void onError(Throwable throwable) {
            }
        }.execute();
        LogUtils.d("GearsLocator networkType:" + LocationUtils.getNetworkType(this.context));
    }

    /**
     * Queues a LocationPostTask on TaskExecutor for a location with valid lat/lon; any other
     * location is neither cached nor reported.
     */
    private void postLocation(Location location, RequestRecord record, int requestId) {
        Object[] objArr = {location, record, Integer.valueOf(requestId)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d17926f7918e1391fa72077ff9116282", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d17926f7918e1391fa72077ff9116282");
        } else if (LocationUtils.isValidLatLon(location)) {
            TaskExecutor.getInstance().execute(new LocationPostTask(this, location, requestId, record));
        }
    }

    /**
     * Forwards to LocationReporter when it exists, which is on API 18 and above; any exception is
     * logged, not thrown.
     */
    private void reportToReporter(Location loc) {
        Object[] objArr = {loc};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "835c1bc5b87166f299be230b1046003c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "835c1bc5b87166f299be230b1046003c");
            return;
        }
        try {
            if (this.locationReporter != null) {
                this.locationReporter.report(loc);
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /**
     * Stores the location through LocationSaver; requestRegeo and LocationPostTask both call this.
     */
    public void reportLocation(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db3fe29d2f7a18ef64103ee64645c230", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db3fe29d2f7a18ef64103ee64645c230");
        } else {
            LocationSaver.save(this.context, location);
        }
    }

    /**
     * Stores the snapshot in the cache together with the request record it was built from.
     */
    private void addToCache(LocateSnapshot record, RequestRecord requestRecord) {
        Object[] objArr = {record, requestRecord};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3b4ba4acf71057de5d1e4bb2a013880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3b4ba4acf71057de5d1e4bb2a013880");
            return;
        }
        LogUtils.d("GearsLocator addToCache");
        this.locationCache.put(requestRecord, record);
    }

    /**
     * Sends the request and maps each outcome to a Location. A SocketException gives number 10,
     * any other failure to send gives 3, and an unsuccessful Retrofit status or a failure reading
     * the body gives 5. A readable body goes to parseResponse. Where reportError is called, it
     * gets the same number as MtLocation. The result is null when sendRequest gave null or an
     * unexpected type.
     */
    public final Location requestLocation(boolean encrypted, IGearsLocatorApi locatorApi, OkHttpClient client, String urlWithParams, JSONObject requestJson) {
        Object[] objArr = {Byte.valueOf(encrypted ? (byte) 1 : (byte) 0), locatorApi, client, urlWithParams, requestJson};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "444a46da97c9f29a52eefe2bab8bc213", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "444a46da97c9f29a52eefe2bab8bc213");
        }
        Object sendRequest;
        try {
            AlogStorage.logMessage("GearsLocator", "requestLocation", "request location start : " + TimeFormats.dateTimeFormat.format(new Date()));
            sendRequest = sendRequest(encrypted, locatorApi, client, urlWithParams, requestJson);
        } catch (SocketException exp) {
            LogUtils.d("GearsLocator http operator Hijack: " + exp.getMessage());
            SnifferMetrics.reportError("retrofit socketException " + exp.getMessage(), 10);
            LocationUtils.addLocErrorInfo("retrofit socketException " + exp.getMessage());
            return new MtLocation(this.defaultLocation, 10);
        } catch (Throwable runExp) {
            LogUtils.log(runExp);
            LogUtils.d("GearsLocator retrofit request error: " + runExp.getMessage());
            SnifferMetrics.reportError("retrofit request error " + runExp.getMessage(), 3);
            LocationUtils.addLocErrorInfo("retrofit request error " + runExp.getMessage());
            return new MtLocation(this.defaultLocation, 3);
        }
        if (sendRequest != null) {
            try {
                if (sendRequest instanceof Response) {
                    Response<ResponseBody> response = (Response) sendRequest;
                    if (response.isSuccessful()) {
                        Object[] objArr2 = {response};
                        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                        // Same patch key as parseRetrofitResponse; the return after it runs the
                        // same code as that method.
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "94a11952450bc43e70173d5e465d807b", 4611686018427387904L)) {
                            return (Location) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "94a11952450bc43e70173d5e465d807b");
                        }
                        return parseResponse(response.body().string());
                    }
                    LogUtils.d("GearsLocator retrofit response failed");
                    SnifferMetrics.reportError("retrofit response fail " + response.message(), 5);
                    LocationUtils.addLocErrorInfo("retrofit response fail " + response.message());
                    return new MtLocation(this.defaultLocation, 5);
                } else if (sendRequest instanceof okhttp3.Response) {
                    // OkHttp replies go to parseResponse whatever their HTTP status, so a non-JSON
                    // error body ends in parseResponse's JSON error handling.
                    return parseResponse(((okhttp3.Response) sendRequest).body().string());
                }
            } catch (Exception e) {
                Location loc = new MtLocation(this.defaultLocation, 5);
                LogUtils.log(e);
                return loc;
            }
        }
        return null;
    }

    /**
     * Static, so requestRegeo and requestLocation share it. It serialises the JSON, encrypts it
     * only when encrypt is true, then picks a route. On API 23 it uses OkHttp, with a fresh client
     * only when none is given and webOrder is non-null. On other levels it uses the Retrofit API
     * when webOrder is present, and otherwise OkHttp with the given client. The reply is cast
     * unchecked to T, so callers must check its runtime type.
     */
    public static <T> T sendRequest(boolean encrypt, IGearsLocatorApi webOrder, OkHttpClient httpClient, String urlWithParams, JSONObject requestJson) throws Exception {
        Object[] objArr = {Byte.valueOf(encrypt ? (byte) 1 : (byte) 0), webOrder, httpClient, urlWithParams, requestJson};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        Object apiResponse = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6bfd27044fcbca9a6fadc25ca331d6d1", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6bfd27044fcbca9a6fadc25ca331d6d1");
        }
        String obj = requestJson.toString();
        LogUtils.d("V3 holder string: " + obj);
        // Null when encrypt is false; both senders send plain JSON whenever these bytes are null.
        byte[] str2p11special = encrypt ? LocationUtils.encryptRequestStrV3(obj) : null;
        // On API 23 the request goes through OkHttp directly
        if (Build.VERSION.SDK_INT == 23) {
            if (httpClient == null) {
                if (webOrder != null) {
                    // On API 23 with neither a client nor an api, apiResponse stays null and the
                    // caller gets null.
                    apiResponse = sendWithOkHttp(encrypt, new OkHttpClient(), requestJson, str2p11special, urlWithParams);
                }
            } else {
                apiResponse = sendWithOkHttp(encrypt, httpClient, requestJson, str2p11special, urlWithParams);
            }
        } else if (webOrder != null) {
            apiResponse = sendWithApi(encrypt, webOrder, requestJson, str2p11special, urlWithParams);
        } else {
            apiResponse = sendWithOkHttp(encrypt, httpClient, requestJson, str2p11special, urlWithParams);
        }
        AlogStorage.logMessage("GearsLocator", "requestLocation", "request location end : " + TimeFormats.dateTimeFormat.format(new Date()));
        return (T) apiResponse;
    }

    /**
     * Blocking Retrofit call. Encrypted bytes go through sendWithGzipped; otherwise the JSON
     * text's bytes go through sendWithPlain, both as text/plain. The monitor gets the time from
     * before building the call to the reply, while TimingTracker gets only the execute time.
     * Example: start 1000, call built 1005, reply 1205 gives 205 ms and 200 ms.
     */
    private static Response sendWithApi(boolean encrypted, IGearsLocatorApi locatorApi, JSONObject requestJson, byte[] encryptedBytes, String urlWithParams) throws Exception {
        Object[] objArr = {Byte.valueOf(encrypted ? (byte) 1 : (byte) 0), locatorApi, requestJson, encryptedBytes, urlWithParams};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a0d53b19f1f98937877064b618c6811a", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a0d53b19f1f98937877064b618c6811a");
        }
        String jSONObject = requestJson.toString();
        long currentTimeMillis = System.currentTimeMillis();
        Call<ResponseBody> sendWithGzipped = (encrypted && encryptedBytes != null) ? locatorApi.sendWithGzipped(RequestBodyBuilder.build(encryptedBytes, "text/plain")) : locatorApi.sendWithPlain(RequestBodyBuilder.build(jSONObject.getBytes(), "text/plain"));
        long currentTimeMillis2 = System.currentTimeMillis();
        Response<ResponseBody> execute = sendWithGzipped.execute();
        long currentTimeMillis3 = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate").record(new LocateTimingKeys().networkKey(), String.valueOf(currentTimeMillis3 - currentTimeMillis));
        TimingTracker.getInstance().dispatchTime("type_network_time", currentTimeMillis3 - currentTimeMillis2);
        return execute;
    }

    /**
     * Blocking OkHttp POST to LOCATE_URL with an application/json body. Encrypted bytes add the
     * X-Request-Encrypt: 1 and Content-Encoding: gzip headers; plain JSON adds neither.
     * RequestHelper.addHeaders adds its headers on both paths.
     */
    private static okhttp3.Response sendWithOkHttp(boolean encrypted, OkHttpClient httpClient, JSONObject requestJson, byte[] encryptedBytes, String urlWithParams) throws Exception {
        Object[] objArr = {Byte.valueOf(encrypted ? (byte) 1 : (byte) 0), httpClient, requestJson, encryptedBytes, urlWithParams};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b4b68417a8dc9b6330bfc7014c0ed013", 4611686018427387904L)) {
            return (okhttp3.Response) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b4b68417a8dc9b6330bfc7014c0ed013");
        }
        long currentTimeMillis = System.currentTimeMillis();
        Request request;
        if (encrypted && encryptedBytes != null) {
            MediaType mediaType = MediaType.parse("application/json");
            Request.Builder builder = new Request.Builder().url(LOCATE_URL).method("POST", RequestBody.create(mediaType, encryptedBytes))
                    .addHeader("X-Request-Encrypt", "1").addHeader("Content-Encoding", "gzip");
            RequestHelper.addHeaders(builder);
            request = builder.build();
        } else {
            MediaType mediaType = MediaType.parse("application/json");
            Request.Builder builder = new Request.Builder().url(LOCATE_URL)
                    .method("POST", RequestBody.create(mediaType, requestJson.toString()));
            RequestHelper.addHeaders(builder);
            request = builder.build();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        okhttp3.Response response = httpClient.newCall(request).execute();
        long currentTimeMillis3 = System.currentTimeMillis();
        // Unlike sendWithApi, the end time here is a fresh clock read, so the monitor value can be
        // slightly larger than the reply time alone.
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate").record(new LocateTimingKeys().networkKey(), String.valueOf(System.currentTimeMillis() - currentTimeMillis));
        TimingTracker.getInstance().dispatchTime("type_network_time", currentTimeMillis3 - currentTimeMillis2);
        return response;
    }

    /**
     * Turns a reply string into a Location. The top-level code must be 200 and data must be
     * present, otherwise the result is number 5. data.location is read into a new Location, then
     * applyResponse gets the whole data object, and the result is wrapped with number 0. A string
     * that is not JSON or lacks code gives 4, and any other failure gives 7.
     */
    private Location parseResponse(String response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc45caea592ce1babbffb7919f953046", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc45caea592ce1babbffb7919f953046");
        }
        try {
            LogUtils.d("response str is: " + response);
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject jSONObject = new JSONObject(response);
            // getInt throws when code is missing or not numeric, which leads to the JSONException
            // branch rather than the number-5 branch.
            int i = jSONObject.getInt("code");
            if (i != 200) {
                SnifferMetrics.reportError("server error or auth failedstatusCode: " + i, 5);
                LocationUtils.markErrorInfo(jSONObject);
                return new MtLocation(this.defaultLocation, 5);
            }
            JSONObject jSONObject2 = jSONObject.has("data") ? jSONObject.getJSONObject("data") : null;
            if (jSONObject2 == null) {
                SnifferMetrics.reportError("data is nullstatusCode: " + i, 5);
                return new MtLocation(this.defaultLocation, 5);
            }
            Location parseLocation = null;
            try {
                // A missing location key or a null processor leaves parseLocation null, and the
                // result is then an MtLocation built from null with number 0.
                if (jSONObject2.has("location") && this.responseProcessor != null) {
                    JSONObject locationJson = jSONObject2.getJSONObject("location");
                    parseLocation = new Location("gears");
                    ResponseProcessor responseProcessor = this.responseProcessor;
                    Object[] objArr1 = {parseLocation, locationJson};
                    ChangeQuickRedirect changeQuickRedirect1 = ResponseProcessor.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr1, responseProcessor, changeQuickRedirect1, false, "7d998f2fb43192ccccab5d93d1dbb28c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr1, responseProcessor, changeQuickRedirect1, false, "7d998f2fb43192ccccab5d93d1dbb28c");
                    } else {
                        Bundle extras = parseLocation.getExtras();
                        Bundle bundle = extras == null ? new Bundle() : extras;
                        // getDouble and getInt throw if a key is absent. The exception is reported
                        // below, and parseLocation keeps what was set before it and stays
                        // non-null.
                        double gpsLat = locationJson.getDouble("latitude");
                        double gpsLng = locationJson.getDouble("longitude");
                        // the server answers in GPS coordinates, the location is handed out in Mars coordinates
                        double[] marsLatLng = LocationUtils.gps2Mars(new double[]{gpsLat, gpsLng});
                        parseLocation.setLatitude(marsLatLng[0]);
                        parseLocation.setLongitude(marsLatLng[1]);
                        // Accuracy is read as an int, so a server value of 35.7 becomes 35.
                        parseLocation.setAccuracy(locationJson.getInt("accuracy"));
                        // The unconverted coordinates are kept in extras; LocationPostTask later
                        // records them in the controller's location model.
                        bundle.putDouble("gpslat", gpsLat);
                        bundle.putDouble("gpslng", gpsLng);
                        parseLocation.setTime(System.currentTimeMillis());
                        // An absent source key stores an empty fromWhere.
                        bundle.putString("fromWhere", locationJson.has("source") ? locationJson.getString("source") : "");
                        parseLocation.setExtras(bundle);
                    }
                }
            } catch (JSONException e) {
                SnifferMetrics.reportException("parse serve location exception : " + e.getMessage());
                LogUtils.log(e);
            }
            if (parseLocation != null && this.responseProcessor != null) {
                this.responseProcessor.applyResponse(parseLocation, jSONObject2);
                ResponseProcessor responseProcessor = this.responseProcessor;
                Object[] objArr2 = {parseLocation, jSONObject2};
                ChangeQuickRedirect changeQuickRedirect2 = ResponseProcessor.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, responseProcessor, changeQuickRedirect2, false, "b4e708da5455697911217da992918b09", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, responseProcessor, changeQuickRedirect2, false, "b4e708da5455697911217da992918b09");
                } else {
                    try {
                        // Uses data.id when present, otherwise the current time.
                        parseLocation.getExtras().putLong("time_got_location", jSONObject2.optLong("id", System.currentTimeMillis()));
                    } catch (Exception e) {
                        LogUtils.log(e);
                    }
                }
            }
            if (i == 200) {
                long currentTimeMillis2 = System.currentTimeMillis();
                TimingTracker.getInstance().dispatchTime("type_json_parse_time", currentTimeMillis2 - currentTimeMillis);
                return new MtLocation(parseLocation, 0);
            }
            AlogStorage.logMessage("GearsLocator", "handleJsonString", "server errorresponse:" + response);
            return new MtLocation(this.defaultLocation, 5);
        } catch (JSONException e2) {
            LogUtils.d("Gears Locator handle response JsonException : " + e2.getMessage());
            SnifferMetrics.reportError("handle response JsonException" + e2.getMessage() + response, 4);
            try {
                JSONObject jSONObject3 = new JSONObject(response);
                // Only an error object with code 400 triggers a retry. The message is handled on
                // the handler's thread, where notifyChange(false) still obeys the try limit.
                if (jSONObject3.getJSONObject("error").getInt("code") == 400) {
                    AlogStorage.logMessage("GearsLocator", "handleJsonString", "decode error response:" + response);
                    // Cleared before posting so that notifyChange does not see a running locate.
                    this.locating = false;
                    this.handler.sendEmptyMessage(3);
                }
            } catch (Exception e3) {
                AlogStorage.logException("GearsLocator", "handleJsonString", e3);
                LogUtils.d("Gears handle JSONException exception: " + e3.getMessage() + "response:" + response);
            }
            // The result is number 4 whether or not a retry was posted.
            return new MtLocation(this.defaultLocation, 4);
        } catch (Throwable th) {
            LogUtils.d("Gears Locator handle response exception " + th.getMessage());
            SnifferMetrics.reportError("handle response error" + th.getMessage() + response, 7);
            return new MtLocation(this.defaultLocation, 7);
        }
    }

    /**
     * True when the request holds wifi_towers or cell_towers; a null request gives false.
     */
    private boolean hasRadioOrWifiInfo(JSONObject requestJson) {
        Object[] objArr = {requestJson};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97726156a21ca758c351821b98cb0aff", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97726156a21ca758c351821b98cb0aff")).booleanValue();
        } else if (requestJson == null) {
            return false;
        } else {
            if (requestJson.has("wifi_towers") || requestJson.has("cell_towers")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reads the whole Retrofit body as a string and hands it to parseResponse.
     */
    private Location parseRetrofitResponse(Response<ResponseBody> response) throws Exception {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "94a11952450bc43e70173d5e465d807b", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "94a11952450bc43e70173d5e465d807b");
        }
        return parseResponse(response.body().string());
    }

    /**
     * Writes a random UUID under the uuid preference key when the stored value is missing or
     * empty, and leaves an existing value alone. A failure is reported to listeners as the default
     * location with number 8.
     */
    private void ensureUuid(SharedPreferences preferences2) {
        Object[] objArr = {preferences2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb5e222c8a7e23d8a56a87fc40956ab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb5e222c8a7e23d8a56a87fc40956ab5");
        } else if (TextUtils.isEmpty(preferences2.getString("uuid", ""))) {
            try {
                String uuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + uuid);
                preferences2.edit().putString("uuid", uuid).apply();
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
                notifyLocation(new MtLocation(this.defaultLocation, 8));
            }
        }
    }

    /**
     * Builds a Location with an empty provider name and step and type extras of 1, used as the
     * base of every fallback result. If attaching the extras fails, the bare Location is still
     * returned.
     */
    private Location createDefaultLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f268d87e7749abe5bbbea88d8ba388d9", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f268d87e7749abe5bbbea88d8ba388d9");
        }
        Location location = new Location("");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("step", 1);
            bundle.putInt("type", 1);
            location.setExtras(bundle);
        } catch (Throwable th) {
            LogUtils.log(getClass(), th);
        }
        return location;
    }

    /**
     * Captures the signals a request is built from. Each field is read in its own try, so one
     * failing provider leaves only its own field unset; if getScanResults throws, the record still
     * gets cells, cell ids, connected Wi-Fi and both timestamps. The timestamps are the radio
     * provider's last update time and the Wi-Fi helper's last scan time.
     */
    public final RequestRecord buildRequestRecord() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97286eba5b1f1b23b3b58b81784b591a", 4611686018427387904L)) {
            return (RequestRecord) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97286eba5b1f1b23b3b58b81784b591a");
        }
        RequestRecord requestRecord = new RequestRecord();
        try {
            RequestRecord.setCellInfos(requestRecord, this.radioInfoProvider.getCellInfos());
        } catch (Throwable th) {
            LogUtils.log(th);
        }
        try {
            RequestRecord.setRawWifiList(requestRecord, this.wifiInfoProvider.getScanResults());
            // An empty scan is only logged; a null list throws here and is logged by the catch.
            if (RequestRecord.getRawWifiList(requestRecord).size() == 0) {
                LogUtils.d("GearsLocator requestRecord.rawWifiScanResult.size() == 0");
            }
        } catch (Throwable th2) {
            LogUtils.log(th2);
        }
        try {
            RequestRecord.setCellIds(requestRecord, this.radioInfoProvider.getCellIds());
        } catch (Throwable th3) {
            LogUtils.log(th3);
        }
        try {
            RequestRecord.setConnectWifi(requestRecord, this.wifiInfoProvider.getConnectedWifi());
        } catch (Throwable th4) {
            LogUtils.log(th4);
        }
        try {
            RequestRecord.setWifiEnabled(requestRecord, NetworkStateUtils.isWifiEnabled(this.context));
        } catch (Throwable th5) {
            LogUtils.log(th5);
        }
        try {
            RadioInfoProvider radioInfoProvider2 = this.radioInfoProvider;
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = RadioInfoProvider.changeQuickRedirect;
            long longValue = PatchProxy.isSupport(objArr2, radioInfoProvider2, changeQuickRedirect2, false, "5eb7f3c43da86da96bef9681a3e7e905", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(objArr2, radioInfoProvider2, changeQuickRedirect2, false, "5eb7f3c43da86da96bef9681a3e7e905")).longValue() : radioInfoProvider2.updateTime.get();
            RequestRecord.setRadioTimestamp(requestRecord, longValue);
        } catch (Throwable th6) {
            LogUtils.log(th6);
        }
        try {
            WifiInfoProvider2 wifiInfoProvider2 = this.wifiInfoProvider;
            Object[] objArr3 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect3 = WifiInfoProvider2.redirect;
            long longValue2 = PatchProxy.isSupport(objArr3, wifiInfoProvider2, changeQuickRedirect3, false, "5e280adbf249490351f348899f083d50", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(objArr3, wifiInfoProvider2, changeQuickRedirect3, false, "5e280adbf249490351f348899f083d50")).longValue() : wifiInfoProvider2.wifiInfoHelper.getScanTimestamp();
            RequestRecord.setWifiTimestamp(requestRecord, longValue2);
        } catch (Throwable th7) {
            LogUtils.log(th7);
        }
        return requestRecord;
    }

    /**
     * Device state captured for one request. The static setters return the value they set, and the
     * raw Wi-Fi list methods lock on RequestRecord.class, a lock shared by all records.
     */
    public static class RequestRecord {
        public static ChangeQuickRedirect patchRedirect;
        public List<CellInfo> cellInfos;
        public WifiInfo connectWifi;
        public String[] cellIds;
        private List<ScanResult> cachedWifiList;
        private List<ScanResult> rawWifiList;
        private boolean wifiEnabled;
        private long radioTimestamp;
        private long wifiTimestamp;

        public static long getRadioTimestamp(RequestRecord record) {
            return record.radioTimestamp;
        }

        public static long setRadioTimestamp(RequestRecord record, long radioTimestamp) {
            record.radioTimestamp = radioTimestamp;
            return radioTimestamp;
        }

        public static WifiInfo setConnectWifi(RequestRecord record, WifiInfo connectWifi) {
            record.connectWifi = connectWifi;
            return connectWifi;
        }

        public static List setCellInfos(RequestRecord record, List cellInfos) {
            record.cellInfos = cellInfos;
            return cellInfos;
        }

        public static boolean setWifiEnabled(RequestRecord record, boolean wifiEnabled) {
            record.wifiEnabled = wifiEnabled;
            return wifiEnabled;
        }

        public static String[] setCellIds(RequestRecord record, String[] cellIds) {
            record.cellIds = cellIds;
            return cellIds;
        }

        public static long getWifiTimestamp(RequestRecord record) {
            return record.wifiTimestamp;
        }

        public static long setWifiTimestamp(RequestRecord record, long wifiTimestamp) {
            record.wifiTimestamp = wifiTimestamp;
            return wifiTimestamp;
        }

        public static List setRawWifiList(RequestRecord record, List rawWifiList) {
            record.rawWifiList = rawWifiList;
            return rawWifiList;
        }

        public static List getRawWifiList(RequestRecord record) {
            return record.rawWifiList;
        }

        /**
         * Returns a new list holding the current raw scan results, or an empty list when there are
         * none.
         */
        public final List<ScanResult> copyRawWifiList() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f27e9d57b0a4630994fd14d32e29329f", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f27e9d57b0a4630994fd14d32e29329f");
            }
            synchronized (RequestRecord.class) {
                if (rawWifiList != null) {
                    return new ArrayList<>(rawWifiList);
                }
                return new ArrayList<>();
            }
        }

        /**
         * Replaces the raw list with a copy of scanResults, or an empty list for null, so later
         * changes to the caller's list do not reach the record.
         */
        public final void updateRawWifiList(List<ScanResult> scanResults) {
            Object[] objArr = {scanResults};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93ed7ff0aff84c82eaf5b61df2465321", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93ed7ff0aff84c82eaf5b61df2465321");
                return;
            }
            synchronized (RequestRecord.class) {
                if (scanResults != null) {
                    rawWifiList = new ArrayList<>(scanResults);
                } else {
                    rawWifiList = new ArrayList<>();
                }
            }
        }

        public final List<CellInfo> getCellInfos() {
            return cellInfos;
        }

        public final String[] getCellIds() {
            return cellIds;
        }

        /**
         * Filters the raw scan results with WifiInfoProvider2.filterValidScanResults on first use
         * and keeps that list. It returns null while the raw list is null or empty. Once a list is
         * kept, later updateRawWifiList calls do not change what this returns.
         */
        public final List<ScanResult> getCachedWifiList() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "238b260f0749d7968d28624d9ab3aeae", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "238b260f0749d7968d28624d9ab3aeae");
            }
            List<ScanResult> cached = cachedWifiList;
            if (cached != null) {
                return cached;
            }
            List<ScanResult> raw = rawWifiList;
            if (raw != null && !raw.isEmpty()) {
                cachedWifiList = WifiInfoProvider2.filterValidScanResults(rawWifiList);
            }
            return cachedWifiList;
        }

        public final WifiInfo getConnectWifi() {
            return connectWifi;
        }

        public final boolean isWifiEnabled() {
            return wifiEnabled;
        }
    }

    /**
     * Cache entry built from a delivered result: the location, a number, the Wi-Fi access points
     * as WifiAp values, and the cell list.
     */
    public static final class LocateSnapshot {
        public static ChangeQuickRedirect patchRedirect;
        public Location location;
        public int locateType;
        public List<WifiAp> wifiAps;
        public List<CellInfo> cellInfos;

        /**
         * Keeps only the SSID, BSSID, signal level and frequency of a scanned access point.
         */
        public static class WifiAp {
            public static ChangeQuickRedirect patchRedirect;
            public String bssid;
            public int frequency;
            public int level;
            public String ssid;

            public WifiAp(String ssid2, String bssid2, int level2, int frequency2) {
                this.ssid = ssid2;
                this.bssid = bssid2;
                this.level = level2;
                this.frequency = frequency2;
            }
        }

        public final void setLocation(Location location2) {
            this.location = location2;
        }

        public final Location getLocation() {
            return this.location;
        }

        /**
         * Replaces wifiAps with one WifiAp per scan result. It uses the raw SSID field, whereas
         * the constructor uses NetworkStateUtils.getSsid.
         */
        public final void setScanResults(List<ScanResult> scanResults) {
            Object[] objArr = {scanResults};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7cbdf3c8db5423dca2facb76aa130976", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7cbdf3c8db5423dca2facb76aa130976");
                return;
            }
            ArrayList<WifiAp> arrayList = new ArrayList<>();
            for (ScanResult bleScanResult : scanResults) {
                arrayList.add(new WifiAp(bleScanResult.SSID, bleScanResult.BSSID, bleScanResult.level, bleScanResult.frequency));
            }
            this.wifiAps = arrayList;
        }

        public final int getLocateType() {
            return this.locateType;
        }

        public final List<WifiAp> getWifiAps() {
            return this.wifiAps;
        }

        public final List<CellInfo> getCellInfos() {
            return this.cellInfos;
        }

        /**
         * clazz chooses how results are read. ScanResult lists are converted using
         * NetworkStateUtils.getSsid, and WifiAp lists are copied entry by entry. Any other class,
         * or a null list, leaves wifiAps empty. cellInfos is stored as given.
         */
        public <T> LocateSnapshot(int locateType2, List<T> results, List<CellInfo> cellInfos2, Class clazz) {
            Object[] objArr = {Integer.valueOf(locateType2), results, cellInfos2, clazz};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57363e4968fb7dcab007b6334c118eba", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57363e4968fb7dcab007b6334c118eba");
                return;
            }
            this.locateType = locateType2;
            this.wifiAps = new ArrayList<>();
            if (ScanResult.class == clazz && results != null) {
                for (ScanResult scanResult : (List<ScanResult>) (List) results) {
                    String ssid = NetworkStateUtils.getSsid(scanResult);
                    WifiAp wifiAp = new WifiAp(ssid, scanResult.BSSID, scanResult.level, scanResult.frequency);
                    this.wifiAps.add(wifiAp);
                }
            }
            if (WifiAp.class == clazz && results != null) {
                for (T item : results) {
                    WifiAp wifiAp2 = (WifiAp) item;
                    WifiAp wifiAp3 = new WifiAp(wifiAp2.ssid, wifiAp2.bssid, wifiAp2.level, wifiAp2.frequency);
                    this.wifiAps.add(wifiAp3);
                }
            }
            this.cellInfos = cellInfos2;
        }
    }

    /**
     * Holds the locator weakly so a pending message does not keep it alive. Message 3, posted by
     * parseResponse after an error code 400, asks for a new location with notifyChange(false).
     */
    static final class NotifyHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        public WeakReference<GearsLocator> locatorRef;

        public NotifyHandler(GearsLocator scanLocator) {
            Object[] objArr = {scanLocator};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba85620f6d08ec025c5ba87e99b516cf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba85620f6d08ec025c5ba87e99b516cf");
                return;
            }
            this.locatorRef = new WeakReference<>(scanLocator);
        }

        @Override
        public final void handleMessage(Message msg) {
            Object[] objArr = {msg};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da76f39cd5a8cec0f67301281406db5b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da76f39cd5a8cec0f67301281406db5b");
                return;
            }
            super.handleMessage(msg);
            GearsLocator locator = this.locatorRef.get();
            // The locator may already have been collected, in which case the message is dropped.
            if (locator == null) {
                LogUtils.d("GearsLocator is null");
            } else if (msg.what == 3) {
                locator.notifyChange(false);
                LogUtils.d("decode error notifyChange");
            }
        }
    }
}
