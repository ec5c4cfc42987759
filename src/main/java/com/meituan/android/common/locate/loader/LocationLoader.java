/*
 * Adapts a LocationClient to the support-library Loader so that a LocateStrategy decides when and
 * which fixes reach the loader's listener. onStartLoading checks location service and permission
 * and tries a quick first fix through FastLocator. It then, on the DelayedExecutor, starts the
 * client and arms timed messages on a LocationHandler. onLocationGot caches or forwards each
 * client result, and the timed messages report from that cache. Every outgoing fix goes through
 * reportLocation and sendOutResult, which update cachedLocation and lastSentLocation and post
 * delivery to the caller's looper or the main thread. For non-passive strategies a delivery then
 * stops the loader, and onStopLoading cancels the client and any pending messages.
 */
package com.meituan.android.common.locate.loader;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationClient;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.strategy.AccurateStrategy;
import com.meituan.android.common.locate.loader.strategy.CacheStrategy;
import com.meituan.android.common.locate.loader.strategy.PassiveStrategy;
import com.meituan.android.common.locate.locator.FastLocator;
import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.platform.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.platform.babel.BabelKeyGroup;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferMetrics;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.GpsManager;
import com.meituan.android.common.locate.provider.OfflineComponents;
import com.meituan.android.common.locate.provider.ProcessInfo;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.DelayedExecutor;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

/**
 * 定位的loader类，按定位策略获取并分发定位结果
 */
public class LocationLoader extends Loader<Location> implements LocationResult.LocationListener {

    private static final String TAG = "LocationLoader ";

    /**
     * Prefix put in front of every FastLocator log line written from this loader.
     */
    private static final String LOAD_TAG = "load";

    /**
     * Holds the last location that passed LocationUtils.locCorrect in sendOutResult, or the
     * offline processor's result at start; in this class it is only written and logged.
     */
    private Location offlineLocation;

    /**
     * Message codes for LocationHandler; handleMessage switches on the literals 1 to 4, so these
     * values must stay equal to those case labels.
     */
    private int MSG_IDLE = 1;
    private int MSG_WAITING_TIMEOUT = 2;
    private int MSG_INTERVAL_DELIVER = 3;
    /**
     * SystemClock.elapsedRealtime() taken when loading starts and reset to 0 on stop;
     * onLocationGot measures the first-fix wait from it.
     */
    private long startTime = 0L;


    /**
     * Fallback source for the timeout, interval and first-fix messages; for AccurateStrategy it is
     * filled only by onLocationGot and cleared on stop.
     */
    private Location cachedLocation;//定位成功后缓存的定位值
    /**
     * Set synchronously in sendOutResult, before the delivery runnable runs, so a null here means
     * nothing has been sent since construction.
     */
    private Location lastSentLocation; //上一次发出的location
    private LocateStrategy strategy; //定位loader的定位策略
    LocationClient locator;
    private Context context;
    /**
     * Runs on the DelayedExecutor looper and receives the MSG_* codes; created in initialize.
     */
    private Handler handler;
    /**
     * Optional handler for the looper passed to the second constructor, where results are
     * delivered while its thread is alive; cleared on stop, after which delivery falls back to
     * mainHandler.
     */
    private Handler looperHandler;
    private Handler mainHandler;
    /**
     * Forwarded to locator.startLocate; defaults to true and is replaced by the LocationAdopter
     * value when the strategy is one.
     */
    public boolean waitEnabled = true;
    /**
     * Gates GpsManager start, stop and recording, and getGpsAccuracy.
     */
    private boolean gpsEnabled = false;
    private int MSG_GPS_FIX_FIRST_TIME = 4;

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param locator  定位入口
     * @param strategy 定位策略
     */
    public LocationLoader(final Context context, final LocationClient locator, LocateStrategy strategy) {
        // The locator is attached later by a DelayedExecutor task, so until it runs the locator
        // field stays null; onStartLoading reads it only from a DelayedExecutor task of its own.
        super(context);

        initialize(context, strategy);
        DelayedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                setLocator(context, locator);
            }
        });
    }

    /**
     * Same as the first constructor, but a non-null looper makes delivered results run on that
     * looper's thread instead of the main thread.
     */
    public LocationLoader(final Context context, final LocationClient locator, LocateStrategy strategy, Looper looper) {
        super(context);

        if (looper != null) {
            looperHandler = new Handler(looper);
        }

        initialize(context, strategy);
        DelayedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                setLocator(context, locator);
            }
        });
    }

    public final boolean isWaiting() {
        return waitEnabled;
    }

    /**
     * Stores the strategy and context, creates the message and main-thread handlers, and copies
     * waitEnabled, hasAdditionalInfo and gpsEnabled from the strategy.
     */
    private void initialize(Context context, LocateStrategy strategy) {
        this.strategy = strategy;
        this.context = context;
        try {
            handler = new LocationHandler(DelayedExecutor.getInstance().getLooper());
            mainHandler = new Handler(context.getMainLooper());

            // Only a LocationAdopter carries its own wait flag; for other strategies waitEnabled
            // keeps its default of true.
            if (strategy instanceof LocationAdopter) {
                waitEnabled = ((LocationAdopter) strategy).waitEnabled;
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        // The unchecked casts below throw ClassCastException for a strategy that is not a
        // LocationAdopter; the exception is caught and logged, so the preference is not written
        // and gpsEnabled stays false.
        try {
            // Saved to the reporter preferences so that other parts of the library can read the
            // flag under the "gears_has_additional_info" key.
            boolean hasAdditionalInfo = ((LocationAdopter) strategy).hasAdditionalInfo;
            LocateReporter.getEditor().putBoolean("gears_has_additional_info", hasAdditionalInfo).apply();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            gpsEnabled = ((LocationAdopter) strategy).gpsEnabled;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * The context parameter is not used; only the client is stored.
     */
    public final void setLocator(final Context context, final LocationClient locator) {
        this.locator = locator;
    }

    /**
     * use FastLocator to complete the location of the first location
     */
    private void fastLocate(long startTime) {
        LogUtils.d("fslocator:fullspeedLocate.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        if (!LocationUtils.sEnableFastLocate) {
            return;
        }
        // tryLock does not block: if another thread holds the lock the quick path is skipped
        // entirely rather than waiting, and the lock is released only on the branch where it was
        // taken.
        if (FastLocator.lock.tryLock()) {
            // Runs only in the main process while a FastLocator instance exists and has not been
            // stopped.
            if (context != null && ProcessInfo.getInstance(context).mainProcess && FastLocator.getInstance() != null && !FastLocator.stopped) {
                // Case one: a cached FastLocator fix exists, so a copy of it is reported on a
                // TaskExecutor thread.
                if (FastLocator.getCachedLocation() != null) {
                    try {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Both flags are checked again when the task runs, because another
                                // path may have cleared the first-location tag in the meantime.
                                if (FastLocator.getInstance().FIRST_LOCATION_TAG.get() == true && LocationUtils.getFastlocateCache()) {
                                    try {
                                        // Copied so that the Mt extras added next go onto a
                                        // separate object and not onto the cached FastLocator fix.
                                        Location tmpLocation = new Location(FastLocator.getCachedLocation());
                                        LocationUtils.addMtInfo(tmpLocation);
                                        FastLocator.appendLog(LOAD_TAG + "first location get from fastlocator: type=" + tmpLocation.getExtras().getString(LocationUtils.MT_TYPE) + " provider=" + tmpLocation.getProvider());
                                        LocationUtils.recordHolderHasSignal(tmpLocation);
                                        reportLocation(tmpLocation);
                                    } catch (Throwable e) {
                                        FastLocator.appendLog(LOAD_TAG + e.getMessage());
                                    }
                                }
                            }
                        });
                    } catch (Throwable e) {
                        FastLocator.appendLog(LOAD_TAG + e.getMessage());
                    }
                } else if (FastLocator.getLocationStr() != null)
                {
                    try {
                        // Case two: no cached fix but a stored location string exists; it is
                        // resolved here, on the calling thread, and the result is only cached for
                        // later, not reported.
                        final MtLocation mtLocation = FastLocator.getInstance().locator.locate(FastLocator.getLocationStr());
                        if (mtLocation != null) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (FastLocator.getInstance().FIRST_LOCATION_TAG.get() == true && LocationUtils.getFastlocateCache()) {
                                        //进行缓存
                                        try {
                                            FastLocator.setCachedLocation(mtLocation);
                                            FastLocator.appendLog(LOAD_TAG + FastLocator.CACHE_SUCCESS);
                                            long endTime = SystemClock.elapsedRealtime();
                                            // Cost is the elapsed time since the load start, in
                                            // milliseconds, narrowed to int for the log.
                                            FastLocator.appendLog(LOAD_TAG + "fastlocator cost time: " + (int) (endTime - startTime) + "ms");
                                            FastLocator.appendLog(LOAD_TAG + mtLocation.getExtras().getString(LocationUtils.MT_PROVIDER));
                                            FastLocator.appendLog(LOAD_TAG + mtLocation.getLatitude() + "," + mtLocation.getLongitude() + "," + mtLocation.getAccuracy() + "," + mtLocation.getSpeed() + "," + mtLocation.getBearing() + "," + mtLocation.getTime());
                                        } catch (Throwable e) {
                                            FastLocator.appendLog(LOAD_TAG + "FastLocator Cache: " + e.getMessage());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        FastLocator.appendLog(LOAD_TAG + e.getMessage());
                    }
                }
                else
                {
                    try {
                        // Case three: neither a cached fix nor a string, so if FastLocator has not
                        // finished, the fix is computed on a TaskExecutor thread.
                        if (!FastLocator.isDone()) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (FastLocator.getInstance().FIRST_LOCATION_TAG.get() == true && LocationUtils.getFastlocateCache()) {
                                        long endTime = SystemClock.elapsedRealtime();
                                        Location tmpLocation = FastLocator.getInstance().locator.locate();
                                        // Only a fix passing locCorrect is cached and reported;
                                        // otherwise a null type and provider are logged and
                                        // nothing is sent.
                                        if (tmpLocation != null && LocationUtils.locCorrect(tmpLocation)) {
                                            FastLocator.setCachedLocation(tmpLocation);
                                            LocationUtils.addMtInfo(tmpLocation);
                                            FastLocator.appendLog(LOAD_TAG + "first location get from fastlocator: type=" + tmpLocation.getExtras().getString(LocationUtils.MT_TYPE) + " provider=" + tmpLocation.getProvider());
                                            FastLocator.appendLog(LOAD_TAG + "fastlocator cost time: " + (int) (endTime - startTime) + "ms");
                                            LocationUtils.recordHolderHasSignal(tmpLocation);
                                            reportLocation(tmpLocation);
                                        } else {
                                            FastLocator.appendLog(LOAD_TAG + "first location get from fastlocator: type=null provider=null");
                                        }
                                        // Stops FastLocator with success meaning a non-null fix,
                                        // even one that failed locCorrect, then clears the tag so
                                        // no later quick-path task reports again.
                                        FastLocator.getInstance().stop(tmpLocation != null, startTime);
                                        FastLocator.getInstance().FIRST_LOCATION_TAG.set(false);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        FastLocator.appendLog(LOAD_TAG + e.getMessage());
                    }
                }

            }
            FastLocator.lock.unlock();
        }
    }


    /*
    配置本次服务调用的策略
     */
    @Override
    public void onStartLoading() {
        LogUtils.d("LocationLoader onStartLoading");

        // The wall-clock start time is written to two monitors; sendOutResult later writes the
        // post time to the same monitors.
        long startLoaderTime = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                .putValue(BabelKeyGroup.FIRST_LOCATE_RESULT.getKey(), String.valueOf(startLoaderTime));
        TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf")
                .putValue("startloadertime", String.valueOf(startLoaderTime));

        try {
            // The preference defaults to true, so the check runs unless it was explicitly turned
            // off.
            boolean isEnableCheckPermInLoad =
                    LocateReporter.getPrefs().getBoolean("enable_permcheck_inload", true);
            if (isEnableCheckPermInLoad) {
                String[] paramList = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };

                // With the location service off or either location permission missing, a null
                // result is sent asynchronously, which the listener receives as a failure.
                if (!LocationUtils.isLocationServiceStart(context) || !LocationUtils.checkPermissions(context, paramList)) {//定位服务未开启或无定位权限
                    SnifferMetrics.record("location service close no perm", 1);
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            sendOutResult(null);
                            sniffLocation(null);

                            LocationUtils.recordHolderHasSignal(null);
                        }
                    });

                    LogUtils.d("LocationLoader Location service close no perm");

                    // Non-passive strategies end here after that failure; a PassiveStrategy goes
                    // on to start the client anyway. An exception in this block is logged and
                    // loading continues.
                    if (!(strategy instanceof PassiveStrategy)) {
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        // Recorded before the quick path and the client start, so the first-fix wait in
        // onLocationGot counts from this point.
        startTime = SystemClock.elapsedRealtime();

        // 正式定位前先尝试快速定位
        fastLocate(startTime);

        // Client start and message setup run on the DelayedExecutor, where the locator field is
        // assigned.
        DelayedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                        .putValue(new BabelKeyGroup().getKey(), String.valueOf(System.currentTimeMillis()));
                if (OfflineComponents.offlineProcessor != null) {
                    offlineLocation = OfflineComponents.offlineProcessor.process();
                    LogUtils.d("LocationLoader onStartLoading() -> OfflineProvider.getOfflineSeek() != null");
                    LogUtils.d("LocationLoader onStartLoading() -> offlineStartLocation = " + offlineLocation);
                } else {
                    LogUtils.d("LocationLoader onStartLoading（）时 offlineSeek为空");
                }
                LogUtils.d("LocationLoader Locate Strategy " + (strategy == null ? "null" : strategy.getClass().getSimpleName()));


                if (strategy instanceof PassiveStrategy) {
                    // MSG_IDLE is handled as a no-op by LocationHandler; it is removed again in
                    // onStopLoading.
                    handler.sendEmptyMessage(MSG_IDLE);
                } else if (strategy instanceof CacheStrategy) {
                    ((CacheStrategy) strategy).refresh();
                }

                if (gpsEnabled) {
                    GpsManager.getInstance().start();
                }
                locator.setGpsGap(strategy.getGpsTimeGap(), strategy.getGpsDistanceGap());
                LogUtils.d("gpsTimeGap = " + strategy.getGpsTimeGap() + " gpsDistanceGap = " + strategy.getGpsDistanceGap());
                LogUtils.d("adopter.getBusinessId: " + (strategy instanceof LocationAdopter ? String.valueOf(((LocationAdopter) strategy).getBusinessId()) : "null"));

                // The loader registers itself as the listener, so client results arrive in
                // onLocationGot.
                locator.startLocate(LocationLoader.this, false, waitEnabled);

                // Non-accurate strategies get a single timeout after getLocationTimeout(); if it
                // fires before a fix is sent, the cache or null is reported. The hasMessages check
                // keeps repeated starts from queuing a second timeout.
                if (!handler.hasMessages(MSG_WAITING_TIMEOUT) && !(strategy instanceof AccurateStrategy)) {
                    LogUtils.d("LocationLoader startLoading and send Message " + handler.toString());
                    LogUtils.d("adopter LocationTimeout :" + strategy.getLocationTimeout());
                    handler.sendEmptyMessageDelayed(MSG_WAITING_TIMEOUT, strategy.getLocationTimeout());
                }

                //高精度定位通过定时消息周期性分发定位结果
                if (strategy instanceof AccurateStrategy && !handler.hasMessages(MSG_INTERVAL_DELIVER)) {
                    // The first periodic tick fires at once; each tick then schedules the next one
                    // itself.
                    handler.sendEmptyMessage(MSG_INTERVAL_DELIVER);
                }

                long fixtime = strategy.getFixFirstTime();
                // A fix time of 0 turns the first-fix deadline off; otherwise the cached fix is
                // reported when it expires, ending the wait set up in onLocationGot.
                if (!handler.hasMessages(MSG_GPS_FIX_FIRST_TIME) && fixtime != 0) {
                    LogUtils.d("LocationLoader gps fix first time: " + fixtime);
                    handler.sendEmptyMessageDelayed(MSG_GPS_FIX_FIRST_TIME, fixtime);
                }
            }
        });

    }

    @Override
    public void onStopLoading() {
        // Teardown runs on the DelayedExecutor, the same place the client was started.
        DelayedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With the screen-lock setting on, a PassiveStrategy keeps locating and keeps its
                // messages through a stop.
                if (LocationUtils.getLocateScreenLock()) {
                    if (strategy instanceof PassiveStrategy) {
                        return;
                    }
                }
                LogUtils.d("onStopLoading");

                if (OfflineComponents.offlineProcessor != null) {
                    LogUtils.d("LocationLoader onStopLoading()时：OfflineSeekProvider.getOfflineSeek()！=null & offlineStartLocation=" + offlineLocation);
                } else {
                    LogUtils.d("LocationLoader onStopLoading()时：OfflineSeekProvider.getOfflineSeek()=null ");
                }

                locator.stopLocate(LocationLoader.this);
                handler.removeMessages(MSG_WAITING_TIMEOUT);

                if (strategy instanceof PassiveStrategy) {
                    handler.removeMessages(MSG_IDLE);
                }

                if (strategy instanceof AccurateStrategy) {
                    // Clearing the cache means an accurate loader that is restarted cannot reuse a
                    // fix from its last run.
                    cachedLocation = null;
                    handler.removeMessages(MSG_INTERVAL_DELIVER);
                }

                if (strategy.getFixFirstTime() != 0) {
                    handler.removeMessages(MSG_GPS_FIX_FIRST_TIME);
                }

                if (gpsEnabled) {
                    GpsManager.getInstance().stop();
                }
            }
        });

        // Both are reset at once on the calling thread, before the queued teardown runs; later
        // deliveries then go to the main thread.
        startTime = 0;
        looperHandler = null;
    }



    @Override
    public final boolean onLocationGot(LocationResult locationInfo) {
        LogUtils.d("LocationLoader onLocationGot");

        if (locationInfo == null) {
            LogUtils.d("LocationLoader location is null and ts :" + SystemClock.elapsedRealtime());
            return false;
        }

        if (locationInfo.location == null) {
            LogUtils.d("LocationLoader onLocationGot location is null");
        } else {
            LogUtils.d("LocationLoader  locationInfo from = " + (locationInfo.location.getExtras() == null ? null : locationInfo.location.
                    getExtras().get("from")));
        }


        if (!LocationResult.isSuccess(locationInfo)) {
            return true;
        }

        // Accurate mode reports only its first success at once and restarts the tick timer so the
        // next periodic report comes a full interval later; later results just replace the cache
        // that the ticks read.
        if (strategy instanceof AccurateStrategy) {
            if (lastSentLocation == null) {
                LogUtils.d("no wait first time accurate success");
                reportLocation(locationInfo.location);
                restartDeliverTimer();
            }
            cachedLocation = locationInfo.location;
            return strategy instanceof PassiveStrategy;
        }

        long firstFixTime = strategy.getFixFirstTime();

        // A valid fix only refreshes the cache here; a fix with invalid coordinates is reported at
        // once, which also sets lastSentLocation, so the wait below is skipped and it is not
        // reported twice.
        if (LocationUtils.isValidLatLon(locationInfo.location)) {
            LogUtils.d("LocationLoader onLocationGot update cache");
            cachedLocation = locationInfo.location;
        } else {
            LogUtils.d("LocationLoader onLocationGot update error");
            reportLocation(locationInfo.location);
        }

        // Holds back the first fix while a better GPS fix may still come. Example: fix time 3000
        // ms, load started at 10000, a non-"mars" fix arrives at 11500, so 1500 < 3000 and it is
        // only cached; MSG_GPS_FIX_FIRST_TIME later reports the cache. A fix time of 0 never
        // waits.
        if ((lastSentLocation == null) &&                  //  是否为第一个点
                ((SystemClock.elapsedRealtime() - startTime) < firstFixTime) &&  // gps 等待时间小于预设值
                (locationInfo.location != null) &&          //  非空
                !"mars".equals(locationInfo.location.getProvider())) {

            LogUtils.d("wait for first gps fix");
            return true;
        }
        LogUtils.d("no wait");


        // Reached once the wait is over, or after something was already sent; only a valid fix is
        // reported here.
        if (LocationUtils.isValidLatLon(locationInfo.location)) {
            LogUtils.d("LocationLoader no wait");

            reportLocation(locationInfo.location);
        }

        return strategy instanceof PassiveStrategy;
    }

    /**
     * Replaces any pending tick with one due after getDeliverInterval(), so ticks stay one
     * interval apart from the last immediate report.
     */
    private void restartDeliverTimer() {
        if (handler != null) {
            if (handler.hasMessages(MSG_INTERVAL_DELIVER)) {
                handler.removeMessages(MSG_INTERVAL_DELIVER);
            }
            handler.sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, strategy.getDeliverInterval());
        }
    }

    /**
     * Returns 0 when GPS was not enabled for this strategy instead of asking GpsManager.
     */
    public final float getGpsAccuracy() {
        if (!gpsEnabled) {
            return 0.0f;
        }
        return GpsManager.getInstance().getAccuracy();
    }

    /**
     * 上报定位探针信息
     *
     * @param location 定位结果,为空表示定位失败
     */
    private void sniffLocation(Location location) {
        SnifferEvents.recordLocation(location, strategy);
    }

    /**
     * 上报定位信息
     */
    private void reportLocation(Location location) {
        sniffLocation(location);
        sendOutResult(location);
    }


    /**
     * Non-passive loaders stop after a result is delivered. stopLoading is posted to the main
     * thread, and isStarted is checked there because the loader may already have been stopped by
     * the time the post runs.
     */
    private void dispatchStop() {
        try {
            if (!(strategy instanceof PassiveStrategy)) {
                LogUtils.d("Enter onStop");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isStarted()) {
                            return;
                        }
                        stopLoading();
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }


    @Override
    public void deliverResult(Location location) {
        deliverLocation(location);
    }

    /**
     * 发送定位结果
     *
     * @param location
     */
    private void sendOutResult(final Location location) {
        LogUtils.d("LocationLoader  enter sendOutResult ");

        if (location == null) {
            LogUtils.d("LocationLoader deliverResult location is null");
        } else if (LocationUtils.locCorrect(location) && !"mars".equalsIgnoreCase(location.getProvider())
                && !(strategy instanceof AccurateStrategy)) {//高精度返回点不缓存
            cachedLocation = location;
            if (LocationUtils.locCorrect(location)) {
                offlineLocation = location;
            }
        }
        if (LocationUtils.locCorrect(location)) {
            offlineLocation = location;
        }

        try {
            if (gpsEnabled) {
                GpsManager.getInstance().recordLocation(location);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        long postTaskTime = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                .putValue(new BabelKeyGroup().getPostTaskKey(), String.valueOf(postTaskTime));

        TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf")
                .putValue("posttasktime", String.valueOf(postTaskTime));

        Runnable deliverRunnable = new Runnable() {
            @Override
            public void run() {
                // Each delivery marks the first-locate monitor, with status "ok" for a non-null
                // fix and "fail" for null.
                TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                        .putValue(BabelKeyGroup.FIRST_LOCATE_RESULT, true);
                TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                        .putValue(BabelKeyGroup.FIRST_LOCATE_STATUS.getKey(), location != null ? "ok" : "fail");

                long locationCallBackTime = System.currentTimeMillis();
                try {
                    deliverLocation(location);
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }

                //stop FastLocator
                try {
                    if (FastLocator.getInstance() != null) {
                        // Any delivery, successful or not, stops FastLocator with the delivery
                        // time.
                        FastLocator.getInstance().stop(location != null, locationCallBackTime);
                    }
                } catch (Throwable e) {
                    LogUtils.log(e);
                }

                DelayedExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The UUID is fetched on the DelayedExecutor; the monitor is finished in
                        // the callback whether or not a UUID came back, and the UUID is attached
                        // only when non-empty.
                        GetUUID.getInstance().getUUID(ContextProvider.context, new UUIDListener() {
                            @Override
                            public void notify(Context context, String uuid) {
                                try {
                                    if (!TextUtils.isEmpty(uuid)) {
                                        TimeMonitorContainer.getInstance().getMonitor("locator_first_locate")
                                                .putValue(BabelKeyGroup.FIRST_LOCATE_UUID.getKey(), uuid);
                                    }
                                    TimeMonitorContainer.getInstance().finishMonitor("locator_first_locate");
                                } catch (Throwable e) {
                                    LogUtils.log(e);
                                }
                            }
                        });
                    }
                });

                dispatchStop();
            }
        };
        // The caller's looper is used only while its thread is alive and its post succeeds; a dead
        // thread, a rejected post or an exception all fall back to the main thread.
        if (looperHandler != null) {
            try {
                if (looperHandler.getLooper().getThread().isAlive()) {
                    if (!looperHandler.post(deliverRunnable)) {
                        mainHandler.post(deliverRunnable);
                    }
                } else {
                    mainHandler.post(deliverRunnable);
                }
            } catch (Exception e) {
                mainHandler.post(deliverRunnable);
            }
        } else {
            mainHandler.post(deliverRunnable);//直接给主线程
        }

        lastSentLocation = location;

        // Each send by a passive, non-accurate loader pushes the timeout back by
        // getLocationTimeout(), so the timeout fires only after that long with nothing sent, and
        // then keeps repeating.
        if ((strategy instanceof PassiveStrategy) && !(strategy instanceof AccurateStrategy)) {
            handler.removeMessages(MSG_WAITING_TIMEOUT);
            if (!handler.hasMessages(MSG_WAITING_TIMEOUT)) {
                handler.sendEmptyMessageDelayed(MSG_WAITING_TIMEOUT, strategy.getLocationTimeout());
            }
        }

    }

    /**
     * 处理等待超时、定时分发和首次GPS等待的消息 */
    final class LocationHandler extends Handler {

        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The cases are the literal values of MSG_IDLE, MSG_WAITING_TIMEOUT,
            // MSG_INTERVAL_DELIVER and MSG_GPS_FIX_FIRST_TIME.
            switch (msg.what) {
                case 1:
                    break;
                case 2: {
                    LogUtils.d("second_waiting_timeout");
                    // fetchOfflineLocation always returns null, so the cache below decides what is
                    // reported.
                    Location l = fetchOfflineLocation();
                    LogUtils.d("LocationLoader  -- handleMessage -- getOfflineLocation=" + l);

                    if (l == null) {
                        if (cachedLocation != null) {
                            // The cached fix is tagged from=cache and restamped to the current
                            // time in place, so the cached object itself keeps both changes.
                            Bundle bundle = cachedLocation.getExtras();
                            if (bundle == null) {
                                bundle = new Bundle();
                                cachedLocation.setExtras(bundle);
                            }
                            bundle.putString("from", "cache");
                            cachedLocation.setTime(System.currentTimeMillis());
                            l = cachedLocation;
                        }

                        LogUtils.d("LocationLoader  -- handleMessage -- cachedLocation=" + cachedLocation);
                        LogUtils.d("LocationLoader  -- handleMessage -- l=" + l);
                    }

                    Location locationNew = null;
                    if (l != null) {
                        locationNew = new Location(l);
                    }

                    // A copy is reported; with no cache, null is reported, which the listener
                    // receives as a failure and which still stops a non-passive loader.
                    reportLocation(locationNew);

                    break;
                }
                case 3: {
                    LogUtils.d("MSG_INTERVAL_DELIVER");

                    // Reports a copy of the cache when one exists, and skips the report otherwise.
                    Location l = fetchOfflineLocation();
                    if (l == null) {
                        l = cachedLocation;
                    }
                    Location locationNew = null;
                    if (l != null) {
                        locationNew = new Location(l);
                        reportLocation(locationNew);
                    }

                    LogUtils.d("LocationLoader adopter.getDeliverInterval() is " + strategy.getDeliverInterval());

                    // The tick schedules itself again whether or not anything was reported, until
                    // onStopLoading removes it.
                    sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, strategy.getDeliverInterval());
                    break;
                }
                case 4:
                    LogUtils.d("MSG_GPS_FIX_FIRST_TIME");
                    if (cachedLocation != null) {
                        // Unlike the other cases, this reports the cached object itself rather
                        // than a copy.
                        reportLocation(cachedLocation);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 当前不提供离线定位点
    private Location fetchOfflineLocation() {
        // Always null, so every caller falls back to cachedLocation.
        return null;
    }

    /**
     * Calls the Loader's own deliverResult through super; calling the overridden deliverResult
     * here would loop back into this method.
     */
    public final void deliverLocation(final Location location) {
        if (!isStarted()) {
            return;
        }
        try {
            LogUtils.showLocation("LocationLoader deliver result: ", location, context);
            super.deliverResult(location);
            // Each delivered fix is also written to Alog.
            uploadToAlog(location);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
    }

    /**
     * A null result is not written; write failures are only logged.
     */
    private void uploadToAlog(Location location) {
        if (location == null) {
            return;
        }

        try {
            AlogStorage.logLocation(location, "uploadLocation2ALog");
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }
}
