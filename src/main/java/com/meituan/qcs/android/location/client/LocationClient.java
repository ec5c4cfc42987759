/*
 * Gathers location fixes from the registered providers, filters them, and hands the best one to
 * listeners at a throttled pace. The requests of all listeners added with addListener are merged
 * into one option, and any change restarts every provider with it by stopping, setting the option
 * and starting again. Each provider fix enters onLocationChanged and is buffered. When the flush
 * deadline is within 200 ms, the greatest buffered fix under the comparator is filtered, stored as
 * the last location and passed to each listener whose own interval has elapsed. A static list of
 * running clients decides when LocationSdk.scheduleStart and scheduleStop are called.
 */
package com.meituan.qcs.android.location.client;

import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.report.LocationReporter;
import com.meituan.qcs.android.location.client.report.StatusHolder;
import com.meituan.qcs.android.location.client.status.StatusListener;
import com.meituan.qcs.android.location.client.status.StatusManager;
import com.meituan.qcs.android.location.client.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 定位客户端。管理定位Provider、过滤器和定位监听器，并将定位结果分发给监听器。
 */
public final class LocationClient implements LocationCallback {

    /**
     * Slack added in notifyListeners, so a listener may be notified up to 500 ms before its own
     * interval has fully elapsed.
     */
    private static final long reportDelayMs = TimeUnit.MILLISECONDS.toMillis(500);
    /**
     * A buffered batch is dispatched once the server-synced time is within 200 ms of
     * nextFlushTime.
     */
    private static final long flushWindowMs = TimeUnit.MILLISECONDS.toMillis(200);
    /**
     * Merged interval used when the client option has no positive interval.
     */
    private static final long defaultIntervalMs = TimeUnit.SECONDS.toMillis(1);
    //正在定位的LocationClient
    private static List<LocationClient> runningClients = new ArrayList<>();

    /**
     * True while at least one client has started successfully and not yet stopped. Clients are
     * added in startLocating and removed in stopLocating.
     */
    public static boolean hasRunningClients() {
        return !runningClients.isEmpty();
    }

    private boolean destroyed; //是否已经销毁
    private AtomicBoolean started; //是否已经开始定位
    private ClientOption clientOption; // 全局客户端选项
    /**
     * Null until restart sets it, and null again after stopLocating or destroy. Providers, filters
     * and flush timing all read it.
     */
    private LocationRequest2 locationOption; // 当前生效的定位选项，由所有监听器的选项合并而来
    private List<LocationFilter> filters; // 定位结果过滤器
    /**
     * Collections.max uses it to pick the greatest of the buffered fixes as the one to dispatch.
     */
    private AppContext locationComparator;
    private List<LocationProvider> providers;
    /**
     * Keyed by callback, so adding the same callback again replaces its record and options.
     */
    private Map<LocationCallback, ListenerRecord> listeners;
    /**
     * Fixes received since the last dispatch; cleared after every dispatch.
     */
    private List<QcsLocation> pendingLocations;
    /**
     * Server-synced time in ms by which buffered fixes are due. A value of 0 means the next fix
     * dispatches at once.
     */
    private long nextFlushTime;
    /**
     * Set to null by destroy, which is why getLastLocation checks it for null.
     */
    private AtomicReference<QcsLocation> lastLocation;
    String provider;
    private StatusHolder statusHolder;
    private StatusManager statusManager;
    private SingleLocationRequester listenerRegistry;

    //上报使用
    private long locateStartTime = -1; //开始定位的时间
    /**
     * Both timestamps come from elapsedRealtime and are reset to -1 by restart.
     */
    private long lastFixTime = -1; //监听onLocationChanged的时间
    private long restartElapsedTime = -1; //调用restart的时间

    public LocationClient() {
        this("native");
    }

    /**
     * A null or empty provider name falls back to "native". The default client option uses a 1 s
     * interval.
     */
    public LocationClient(String provider) {
        started = new AtomicBoolean(false);
        locationComparator = new AppContext();
        providers = new ArrayList<>();
        listeners = new HashMap<>();
        clientOption = new ClientOptionBuilder().setInterval(TimeUnit.SECONDS.toMillis(1)).build();
        nextFlushTime = 0;
        pendingLocations = new ArrayList<>(3);
        filters = new ArrayList<>();
        lastLocation = new AtomicReference<>(QcsLocation.EMPTY);
        destroyed = false;
        this.provider = "native";
        if(!TextUtils.isEmpty(provider)){
            this.provider = provider;
        }
        statusManager = LocationSdk.getStatusManager();
        listenerRegistry = new SingleLocationRequester(this);
        statusHolder = StatusHolder.getInstance();
    }

    public final String getProvider(){
        return provider;
    }

    /**
     * 设置全局客户端选项
     */
    @UiThread
    public final void setClientOption(ClientOption clientOption) {
        // A new interval only takes effect at the next buildRequestOption, that is, on the next
        // addListener or removeListener. keepLastValidLocation is read on every dispatch.
        this.clientOption = clientOption;
        LocationReporter.reportClientOption(clientOption);
    }


    /**
     * 设置定位结果比较器，用来从待分发的定位结果中选出最佳结果
     *
     * @param comparator 比较器
     */
    @UiThread
    public final void setComparator(AppContext comparator) {
        this.locationComparator = comparator;
    }

    /**
     * 添加一个Provider
     */
    @UiThread
    public final void addProvider(LocationProvider provider) {
        if (provider == null) {
            return;
        }
        // 避免重复添加相同的location provider
        if (!providers.contains(provider)) {
            providers.add(provider);
            //记录到状态信息中
            StatusHolder.getInstance().providerInfo = provider.getProviderInfo();
        }
        // Reported even when the provider was already in the list.
        LocationReporter.reportAddProvider(provider.getName(), providers);
        // A provider added after start gets the current option and callback and is started at
        // once. Before start, startLocating picks it up instead.
        if (started.get()) {
            provider.setOption(locationOption);
            provider.addCallback(this);
            provider.start();
        }
    }

    /**
     * 设置定位结果过滤器。每有一个新的定位结果，先经过过滤器处理。
     *
     * @param filter 要添加的过滤器
     */
    @UiThread
    public final void addFilter(LocationFilter filter) {
        if (filter == null) {
            return;
        }
        // 避免重复添加相同的filter
        if (!filters.contains(filter)) {
            // Filters run in insertion order in applyFilters.
            filters.add(filter);
        }
    }

    /**
     * 移除定位结果过滤器
     *
     * @param filter 要移除的过滤器
     */
    @UiThread
    public final void removeFilter(LocationFilter filter) {
        filters.remove(filter);
    }

    /**
     * 添加一个定位监听器，设置监听器相关定位选项。
     * 如果有相同的监听器已经设置，将会替换监听器的定位选项
     *
     * @param listener 定位结果监听器
     * @param option   对应监听器的定位选项
     */
    @UiThread
    public final boolean addListener(LocationCallback listener, LocationRequest2 option) {
        if (listener == null || option == null) {
            return false;
        }
        ListenerRecord record = new ListenerRecord();
        record.callback = listener;
        record.option = option;
        // A lastNotifyTime of 0 makes the first dispatch after adding always notify this listener.
        record.lastNotifyTime = 0;
        listeners.put(listener, record);
        LocationRequest2 requestOption = buildRequestOption();
        LocationReporter.reportRequestLocation(option, requestOption, listener);
        // Returns true also when the merged option is unchanged and providers are already
        // locating.
        return restart(requestOption);
    }

    /**
     * 移除一个定位监听器
     *
     * @param listener 定位监听器
     */
    @UiThread
    public final void removeListener(LocationCallback listener) {
        if (listener == null) {
            return;
        }
        LocationReporter.reportCancelRequest(listener);
        // Removing the last listener makes buildRequestOption return null, so restart stops
        // locating.
        listeners.remove(listener);
        restart(buildRequestOption());
    }

    /**
     * 通过单次定位请求器为listener请求定位
     *
     * @param listener 定位listener
     * @param request  请求的option
     */
    @UiThread
    public final void addStatusListener(LocationCallback listener, LocationRequest request) {
        if (listener == null || request == null) {
            return;
        }
        // Single requests go to the requester and bypass the listeners map and the merged option.
        listenerRegistry.requestOnce(listener, request);
    }

    /**
     * 取消listener的单次定位请求
     *
     * @param listener 定位listener
     */
    @UiThread
    public final void removeStatusListener(LocationCallback listener) {
        if (listener == null) {
            return;
        }
        listenerRegistry.cancelRequest(listener);
    }

    /**
     * 添加状态监听器
     *
     * @param observer 状态监听器
     */
    @UiThread
    public final void addStatusObserver(StatusListener observer) {
        if (observer == null) {
            return;
        }
        statusManager.addListener(observer);
    }

    /**
     * 移除状态监听器
     *
     * @param observer 状态监听器
     */
    @UiThread
    public final void removeStatusObserver(StatusListener observer) {
        if (observer == null) {
            return;
        }
        statusManager.removeListener(observer);
    }

    /**
     * 释放资源
     */
    @UiThread
    public final void destroy() {
        // Stopping first removes this callback from the providers and drops the client from
        // runningClients before the providers are destroyed.
        stopLocating();
        for (LocationProvider provider : providers) {
            provider.destroy();
        }
        providers.clear();
        filters.clear();
        pendingLocations.clear();
        locationComparator = null;
        locationOption = null;
        clientOption = null;
        lastLocation = null;
        started.set(false);
        listeners.clear();
        destroyed = true;
    }

    /**
     * 查询销毁状态
     *
     * @return 是否已经销毁
     */
    @UiThread
    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 是否正在定位
     */
    @UiThread
    public final boolean isLocating() {
        // Asks the providers directly, independent of the started flag.
        for (LocationProvider provider : providers) {
            if (provider.isLocating()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取最新定位结果
     * 仅仅返回通过过滤器的最新定位结果
     */
    @AnyThread
    @NonNull
    public final QcsLocation getLastLocation() {
        // Copies the field into a local, so a destroy that nulls it cannot strike between the
        // check and get(). Callers always receive a fresh copy, and EMPTY after destroy.
        AtomicReference<QcsLocation> holder = lastLocation;
        return new QcsLocation(holder == null ? QcsLocation.EMPTY : holder.get());
    }

    private long computeNextFlushTime() {
        // Needs a non-null locationOption, so it is only valid while started. Example: time 10000
        // and interval 1000 give 11000.
        return ServerTimeSync.currentTimeMillis() + locationOption.interval;
    }

    private void updateFlushTime() {
        long newFlushTime = computeNextFlushTime();
        // Keeps the earlier of the current deadline and now plus interval, so a new fix never
        // pushes the deadline back.
        if (nextFlushTime > newFlushTime) {
            nextFlushTime = newFlushTime;
        }
    }

    public final void setStatusCallback(@NonNull StatusCallback callback){
        if(statusHolder != null){
            statusHolder.statusCallback = callback;
        }
    }

    @Override
    public final void onLocationChanged(@NonNull QcsLocation location) {
        if (LogUtil.isDebug()) {
            LogUtil.debug("base onLocationChanged p=" + location.getProvider() + " source=" + location.source + " valid=" + location.isValid());
        }

        long now = SystemClock.elapsedRealtime();
        // Restart latency is reported once, on the first fix after a restart.
        if (restartElapsedTime > 0) {
            LocationReporter.reportRestartProvider(location, now - restartElapsedTime, provider);
            restartElapsedTime = -1;
        }
        // The interval is -1 for the first fix after a restart, otherwise the ms since the
        // previous fix.
        int fixTimeInterval = -1;
        if (lastFixTime <= 0) {
            lastFixTime = now;
        } else {
            fixTimeInterval = (int) (now - lastFixTime);
            lastFixTime = now;
        }
        LocationReporter.reportContinueLocation(location, provider, locateStartTime, fixTimeInterval);

        //更新定位回调的ddl
        updateFlushTime();

        long notifyNow = ServerTimeSync.currentTimeMillis();
        //追加到结果List
        pendingLocations.add(location);

        //结果快要过期了，需要推一下
        if (notifyNow + flushWindowMs >= nextFlushTime) {
            nextFlushTime = computeNextFlushTime();
            if (!pendingLocations.isEmpty()) {
                dispatchLocation(Collections.max(pendingLocations, locationComparator));
            } else {
                dispatchLocation(lastLocation.get());
            }
            pendingLocations.clear();
        }
    }

    /**
     * 分发最佳定位信息
     */
    private void dispatchLocation(@NonNull QcsLocation location) {
        // If filtering leaves the fix invalid while the last one was valid and
        // keepLastValidLocation is set, the old fix is re-sent and lastLocation keeps it.
        long now = ServerTimeSync.currentTimeMillis();
        location = applyFilters(location);
        //当此次定位结果无效且上次结果有效, 若客户端选项开启, 用上次定位结果进行回调
        if (!location.isValid() && lastLocation.get().isValid() && clientOption.keepLastValidLocation) {
            //通知有效定位结果lastLocation
            notifyListeners(lastLocation.get(), now);
            return;
        }
        lastLocation.set(location);
        notifyListeners(location, now);
    }

    private QcsLocation applyFilters(QcsLocation location) {
        if (filters.isEmpty()) {
            return location;
        }
        for (LocationFilter filter : filters) {
            // Each filter gets the previous filter's output together with the current merged
            // option.
            location = filter.filter(location, locationOption);
        }
        return location;
    }

    private boolean startLocating() {
        // Callers must set locationOption through restart first.
        if (clientOption == null || locationOption == null) {
            throw new IllegalStateException("QcsClientOption is null or QcsLocationOption is null");
        }
        // A second start while running is a no-op that returns true.
        if (started.compareAndSet(false, true)) {
            boolean success = false;
            for (LocationProvider provider : providers) {
                provider.addCallback(this);
                // Success needs at least one provider to start. With no providers the flag is
                // reset and false is returned.
                if (provider.start()) {
                    success = true;
                }
            }
            if (!success) {
                started.set(false);
            }
            statusHolder.setInterval(locationOption.interval);
            // A zero deadline makes the first fix after start dispatch immediately.
            nextFlushTime = 0;
            LogUtil.debug("start locate=" + success);

            // Only a successful start registers the client and schedules the SDK start.
            if (success) {
                runningClients.add(this);
                LocationSdk.scheduleStart();
            }
            return success;
        }

        return true;
    }

    private void stopLocating() {
        // No-op unless currently started.
        if (!started.compareAndSet(true, false)) {
            return;
        }
        LogUtil.debug("stop locate");
        locateStartTime = -1;
        // Clearing the option makes the next restart's unchanged-option shortcut fail, so it fully
        // restarts.
        locationOption = null;

        for (LocationProvider provider : providers) {
            provider.removeCallback(this);
            provider.stop();
        }

        runningClients.remove(this);
        // The SDK stop is scheduled only when the last running client stops.
        if (runningClients.isEmpty()) {
            LocationSdk.scheduleStop();
        }
        statusHolder.setInterval(-1);
    }

    private void updateProviderOptions(LocationRequest2 options) {
        for (LocationProvider provider : providers) {
            provider.setOption(options);
        }
    }

    private void notifyListeners(@NonNull QcsLocation location, long now) {
        // Iterates over a copy, so callbacks that add or remove listeners do not modify the map
        // during iteration.
        Set<Map.Entry<LocationCallback, ListenerRecord>> entries = new HashSet<>(listeners.entrySet());
        for (Map.Entry<LocationCallback, ListenerRecord> entry : entries) {
            ListenerRecord record = entry.getValue();
            long interval = record.option.interval;
            //在一个x+0.5s的窗口内如果收到定位结果就通知
            if (record.lastNotifyTime + interval <= now + reportDelayMs) {
                //通知定位结果
                entry.getKey().onLocationChanged(location);
                record.lastNotifyTime = now;
            }
        }
    }

    /**
     * 合并所有监听器的定位option：间隔取全局客户端选项（未设置则用默认间隔），开关取逻辑或（有一个监听器开GPS就开GPS）
     */
    private LocationRequest2 buildRequestOption() {
        // Null signals restart to stop locating.
        if (listeners.isEmpty()) {
            return null;
        }

        //默认定位间隔，全局客户端选项设置了间隔时使用该间隔
        long interval = defaultIntervalMs;

        // Per-listener intervals are ignored. The interval comes from the client option, else 1 s.
        if (clientOption != null && clientOption.interval > 0) {
            interval = clientOption.interval;
        }

        Set<Map.Entry<LocationCallback, ListenerRecord>> entries = new HashSet<>(listeners.entrySet());
        //高精度定位开关
        boolean useGps = false;
        boolean foreground = false;

        for (Map.Entry<LocationCallback, ListenerRecord> entry : entries) {
            LocationRequest2 option = entry.getValue().option;

            if (option == null) {
                continue;
            }

            // Flags are OR-ed, so one listener asking for GPS or foreground turns it on for all.
            useGps = useGps || option.useGps;
            foreground = foreground || option.foreground;
        }

        LocationRequest2.LocationConfigBuilder builder = new LocationRequest2.LocationConfigBuilder();
        builder.useGps = useGps;
        builder = builder.setInterval(interval);
        builder.foreground = foreground;
        return builder.build();
    }

    /**
     * Providers keep running when they are locating and interval, useGps and foreground all match.
     * Any difference triggers a full stop and start.
     */
    private boolean restart(LocationRequest2 opt) {
        if (opt == null) {
            stopLocating();
            return false;
        }

        if (LogUtil.isDebug()) {
            LogUtil.debug("base restart option: interval=" + opt.interval + " useGps=" + opt.useGps);
        }
        //如果已经开启且option没有变化直接返回
        if (isLocating()
                && locationOption != null
                && locationOption.interval == opt.interval
                && locationOption.useGps == opt.useGps
                && locationOption.foreground == opt.foreground) {
            if (LogUtil.isDebug()) {
                LogUtil.debug("base restart end with the option equals that has been started option");
            }
            return true;
        }

        stopLocating();
        locationOption = opt;
        // Options are pushed before start, so providers start with the new settings.
        updateProviderOptions(locationOption);
        boolean result = startLocating();

        LocationReporter.reportRestartWithOptions(opt, clientOption);
        // The timing fields are reset even when the start failed.
        locateStartTime = ServerTimeSync.currentTimeMillis();

        lastFixTime = -1;
        restartElapsedTime = SystemClock.elapsedRealtime();
        if (LogUtil.isDebug()) {
            LogUtil.debug("base restart result=" + result);
        }

        return result;
    }

}
