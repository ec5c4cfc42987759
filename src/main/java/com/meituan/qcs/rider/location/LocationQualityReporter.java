/*
 * Gathers location quality statistics from a LocationClient and writes them out as JSON.
 * startMonitoring creates a LocationQualityMonitor on the client, caches the current gps, screen
 * and wifi states, registers this object as listener, and schedules reportRunnable every 300000 ms
 * on ThreadPool.scheduler, with each tick posted to the Handler. A periodic tick, a quality event
 * and stopMonitoring all log the monitor's stats and then reset or release the monitor. The
 * Handler is created in the constructor, so the constructing thread needs a Looper and receives
 * every run. The static reportLocationStrategy separately reports which engine was chosen and its
 * track id.
 */
package com.meituan.qcs.rider.location;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.interceptor.quality.LocationQualityMonitor;
import com.meituan.qcs.android.location.interceptor.quality.QualityListener;
import com.meituan.qcs.android.location.interceptor.quality.QualityStats;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.toolkit.ThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationQualityReporter implements QualityListener {
    public static ChangeQuickRedirect quickRedirect;
    private static final long INTERVAL_MS = 300000;
    public Context context;
    /**
     * Non-null only while a schedule exists. scheduleReport checks it for null before scheduling,
     * and cancelReportTask clears it.
     */
    public ScheduledFuture<?> reportTask;
    /**
     * Created by startMonitor and set to null by releaseMonitor. The runnable and stopMonitoring
     * skip logging while it is null.
     */
    public LocationQualityMonitor qualityMonitor;
    /**
     * Looked up once in the constructor. If it is null, the logs carry no order fields.
     */
    private IOrderCenterService orderService;
    public Runnable reportRunnable;
    /**
     * These three states are cached at start and at each quality event. Every log uses them rather
     * than the states in the stats it is given.
     */
    private int gpsState;
    private int screenState;
    private int wifiState;
    Handler handler;

    public LocationQualityReporter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80804c90e61b2412fca999782bd7dda0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80804c90e61b2412fca999782bd7dda0");
            return;
        }
        this.orderService = ServiceLocator.getService(IOrderCenterService.class);
        this.reportRunnable = new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "290c2c86fa2ca4ae83232f8a41ccb261", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "290c2c86fa2ca4ae83232f8a41ccb261");
                    return;
                }
                // Once the monitor has been released, the run logs nothing, so a tick already
                // posted after stopMonitoring has no effect.
                LocationQualityMonitor monitor = LocationQualityReporter.this.qualityMonitor;
                if (monitor != null) {
                    QualityStats stats = monitor.getStats();
                    LocationQualityReporter.this.logQualityInfo(stats);
                    // Resets only after logging, so the log captures the stats before they are
                    // cleared.
                    LocationQualityReporter.this.qualityMonitor.reset();
                }
            }
        };
        this.context = context;
        // The no-argument Handler binds to the Looper of the constructing thread. Every report run
        // is posted there.
        this.handler = new Handler();
    }

    public final void startMonitoring(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e0ee578d1ba0749e83828204a9cf1d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e0ee578d1ba0749e83828204a9cf1d7");
            return;
        }
        // With an interval of 300000 ms, the first report comes five minutes after start, not at
        // once.
        startMonitor(client, 300000, this.reportRunnable);
    }

    public final void stopMonitoring(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6844c89f241d04db3db5d5272dd98910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6844c89f241d04db3db5d5272dd98910");
            return;
        }
        // Logs one last time before releasing, so stats gathered since the previous periodic
        // report still get written.
        LocationQualityMonitor monitor = this.qualityMonitor;
        if (monitor != null) {
            logQualityInfo(monitor.getStats());
        }
        // Release cancels the schedule. The removeCallbacks that follows then drops a run already
        // posted to the handler but not yet executed.
        releaseMonitor(client);
        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(this.reportRunnable);
        }
    }

    private void startMonitor(LocationClient client, long interval, Runnable runnable) {
        Object[] objArr = {client, new Long(interval), runnable};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5cb9dc68935fea688b6e45af7fbee354", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5cb9dc68935fea688b6e45af7fbee354");
            return;
        }
        this.qualityMonitor = new LocationQualityMonitor(this.context);
        // The states are read before this object becomes a listener, so even the first log has
        // gps, screen and wifi values.
        updateSignalStates(this.qualityMonitor.getStats());
        this.qualityMonitor.addListener(this);
        this.qualityMonitor.addSource(client);
        scheduleReport(interval, runnable);
    }

    private void scheduleReport(long interval, final Runnable runnable) {
        Object[] objArr = {new Long(interval), runnable};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2324d9a005de025fa164c169d2d6fb91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2324d9a005de025fa164c169d2d6fb91");
        } else if (this.reportTask == null) {
            // 定时任务切回 handler 所在线程执行上报
            this.reportTask = ThreadPool.scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    // The scheduler thread only posts; the runnable itself runs on the handler's
                    // thread.
                    LocationQualityReporter.this.handler.post(runnable);
                }
            }, interval, interval, TimeUnit.MILLISECONDS);
        }
    }

    public void updateSignalStates(QualityStats stats) {
        Object[] objArr = {stats};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "045b65dce9cd509094ffc1dec97bda67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "045b65dce9cd509094ffc1dec97bda67");
            return;
        }
        // All three cached states are overwritten together and keep these values until the next
        // quality event.
        this.gpsState = stats.getGps();
        this.screenState = stats.getScreen();
        this.wifiState = stats.getWifi();
    }

    private void releaseMonitor(LocationClient client) {
        Object[] objArr = {client};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b03430577e7c46953eca10eed79090f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b03430577e7c46953eca10eed79090f");
            return;
        }
        // The schedule is cancelled before the monitor is torn down, so no new tick is posted
        // against a released monitor.
        cancelReportTask();
        LocationQualityMonitor monitor = this.qualityMonitor;
        if (monitor != null) {
            monitor.reset();
            this.qualityMonitor.removeListener(this);
            this.qualityMonitor.removeSource(client);
            // Setting the field to null makes reportRunnable and stopMonitoring skip logging until
            // a new start.
            this.qualityMonitor = null;
        }
    }

    private void cancelReportTask() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb7ef9655c8c84129683e93e99895a59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb7ef9655c8c84129683e93e99895a59");
            return;
        }
        ScheduledFuture<?> scheduledFuture = this.reportTask;
        if (scheduledFuture != null) {
            // Passing true allows a tick that is already running to be interrupted. That tick only
            // posts to the handler.
            scheduledFuture.cancel(true);
            // Clearing the field lets a later scheduleReport create a new schedule.
            this.reportTask = null;
        }
    }

    @Override
    public final void onQualityEvent(QualityStats stats, String str, int i) {
        Object[] objArr = {stats, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a17a13295af3292616aa752c5fdad49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a17a13295af3292616aa752c5fdad49");
            return;
        }
        // Logging uses the states cached before this event, and only then are they updated. For
        // example, if gps changes at this event, this log still shows the old gps value and the
        // next one shows the new value.
        logQualityInfo(stats);
        updateSignalStates(stats);
        LocationQualityMonitor monitor = this.qualityMonitor;
        if (monitor != null) {
            // Resets after logging, in the same order as the periodic run.
            monitor.reset();
        }
    }

    void logQualityInfo(QualityStats stats) {
        Object[] objArr = {stats};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01a81adcc364aeea461170fb45968090", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01a81adcc364aeea461170fb45968090");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cell", stats.getCell());
            jSONObject.put("wifi", this.wifiState);
            jSONObject.put("gps", this.gpsState);
            jSONObject.put("screen", this.screenState);
            jSONObject.put("successRate", stats.getRatio());
            jSONObject.put("idealCount", stats.getTotal());
            jSONObject.put("realCount", stats.getAccepted());
            jSONObject.put("errorCount", stats.getInvalidType());
            jSONObject.put("invalidCount", stats.getUnreliable());
            jSONObject.put("inaccurateCount", stats.getLowAccuracy());
            jSONObject.put("gpsCount", stats.getMock());
            jSONObject.put("oldCount", stats.getDuplicate());
            jSONObject.put("start", stats.getStarted());
            jSONObject.put("foreground", stats.getForeground());
            jSONObject.put("bgLocPermission", stats.getBgLoc());
            // Time comes from the server-synced clock and is formatted in the default locale to
            // milliseconds, with a colon before the millisecond part.
            jSONObject.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date(ServerTimeSync.currentTimeMillis())));
            jSONObject.put("version", 5);
            // Reads LocationManager3.providerType, so the log shows the type after any fallback to
            // TYPE_TENCENT.
            jSONObject.put("sdk", LocationManager3.providerType);
            // Order fields are added only when the service exists and gives a non-empty order id.
            // getOrderId is then called a second time for the value.
            if (!(this.orderService == null || TextUtils.isEmpty(this.orderService.getOrderId()))) {
                jSONObject.put("order_id", this.orderService.getOrderId());
                jSONObject.put("orderStatus", this.orderService.getOrderStatus());
            }
            Logger.log("LocationQuality", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This report is sent whether or not every key was written.
        CarrierLogger.report("location_info", "location_quality_info", jSONObject.toString());
    }

    public static void reportLocationStrategy(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9381710ab1413a6921c89d6bdcb32d65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9381710ab1413a6921c89d6bdcb32d65");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // cityId comes from LocationManager2's current location at the moment the client is
            // built.
            jSONObject.put("cityId", LocationManager2.getInstance().getCurrentLocation().getCityId());
            jSONObject.put("trackID", str);
            jSONObject.put("locationTypeID", i);
        } catch (JSONException e) {
            // On failure the error is logged under the same tag, and the report below still sends
            // whatever keys were set.
            Logger.log("QCSLBSStrategy", e.toString());
        }
        CarrierLogger.report("QCSLBSStrategy", "locationStrategy", jSONObject.toString());
    }
}
