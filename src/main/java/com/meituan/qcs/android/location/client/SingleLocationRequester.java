/*
 * Serves one-shot location requests on top of a LocationClient. requestOnce answers synchronously
 * from the client's last location when that fix is at most 500 ms old and meets the GPS and city
 * requirements. Otherwise it registers a temporary listener with a 1 s interval config and posts a
 * timeout task on a main-thread Handler, tracking both in a RequestHolder keyed by the caller's
 * callback. Whichever comes first (an acceptable fix, the timeout, or cancelRequest) drops the
 * entry, unregisters the listener and, where needed, removes the timeout. LocationReporter
 * receives a type code for each outcome: 1 for cache, 2 for timeout, 3 for a fresh fix, and 10000
 * or 10000 plus the error number for rejected points.
 */
package com.meituan.qcs.android.location.client;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.report.LocationReporter;
import com.meituan.qcs.android.location.client.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 从 {@link LocationClient} 中接偶一次性定位请求。
 */
@SuppressWarnings("WeakerAccess")
public final class SingleLocationRequester {
    /**
     * Shared by all instances; gives each requestOnce call a distinct id starting at 1, used only
     * in log lines.
     */
    private static final AtomicLong REQUEST_COUNTER = new AtomicLong(1);

    private LocationClient locationClient;

    /**
     * 指定时长内缓存数据是否有效。
     */
    private static final long CACHE_AGE_LIMIT_MS = 500;
    private Handler handler;
    /**
     * Keyed by the caller's callback object, so at most one pending request exists per callback.
     */
    private Map<LocationCallback, RequestHolder> pendingRequests;

    /**
     * 使用指定 {@link LocationClient} 来构建
     *
     * @param locationClient location client.
     */
    public SingleLocationRequester(LocationClient locationClient) {

        this.handler = new Handler(Looper.getMainLooper());
        this.pendingRequests = new HashMap<>();
        this.locationClient = locationClient;
    }

    /**
     * 发起一次性定位请求，可及时返回上一次定位缓存点或者是等待一次新的精度满足要求的点
     * 异步返回定位点
     *
     * @param locationCallback 位置返回接口
     * @param request          信息
     */
    public synchronized void requestOnce(@NonNull final LocationCallback locationCallback, @NonNull final LocationRequest request) {
        final long now = ServerTimeSync.currentTimeMillis();
        // GPS is only required when it is requested and waitGpsTime is positive; with waitGpsTime
        // 0, any valid point is accepted.
        final boolean useGps = request.useGps && request.waitGpsTime > 0;
        final QcsLocation lastLocation = locationClient.getLastLocation();
        final long requestId = REQUEST_COUNTER.getAndIncrement();
        LogUtil.d("requestOnce start " + requestId
                + " timeout:" + request.timeout
                + " gps:" + request.useGps
                + " waitGpsTime:" + request.waitGpsTime);
        // Example: a last fix at time 10000 with now at 10400 is 400 ms old, which is within 500,
        // so if it is valid and meets the GPS and city needs it is returned synchronously and no
        // listener is registered; at 10600 the request takes the live path instead.
        if (now - lastLocation.time <= CACHE_AGE_LIMIT_MS && lastLocation.isValid()
                && (!useGps || lastLocation.gpsPoint) // 满足GPS请求
                && (!request.needCity || !TextUtils.isEmpty(lastLocation.city))) { // 满足城市信息，只有在必要时要求城市不为空
            locationCallback.onLocationChanged(lastLocation);
            // 有最新的缓存点
            LocationReporter.reportOnceLocation(lastLocation, 0, 1, locationClient.provider, locationCallback, request);
            LogUtil.d("requestOnce callback " + requestId
                    + " with cache " + (now - lastLocation.time));
            return;
        }

        // 回调过程请注意可能会同时存在gps和network点，gps点的获得取决于gps信号，可能会比较久
        final LocationRequest2.LocationConfigBuilder builder = new LocationRequest2.LocationConfigBuilder()
                .interval(TimeUnit.SECONDS.toMillis(1));
        // This uses the raw request flag rather than the combined useGps, so the client may still
        // turn on GPS even when waitGpsTime is 0.
        builder.useGps = request.useGps;
        builder.onceRequest = true;
        final LocationRequest2 requestOption = builder.build();

        // 超过该时长后不再等待gps点
        final long waitGpsTime = request.waitGpsTime;
        // 开始获取gps时间
        final long startTime = SystemClock.elapsedRealtime();
        final boolean needCity = request.needCity;
        // 要求gps或者城市信息时可能会出现无法满足的情况，超时后返回最后一次坐标点结果
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing the entry first means a later fix or cancelRequest finds nothing; the
                // caller then gets whatever last location the client holds, which may not satisfy
                // the GPS or city requirement.
                RequestHolder holder = pendingRequests.remove(locationCallback);
                if (holder != null) {
                    locationClient.removeListener(holder.listener);
                }
                LocationReporter.reportOnceLocation(locationClient.getLastLocation(), SystemClock.elapsedRealtime() - startTime, 2, locationClient.provider, locationCallback, request);
                LogUtil.d("requestOnce callback " + requestId
                        + " timeout:" + (SystemClock.elapsedRealtime() - startTime));
                locationCallback.onLocationChanged(locationClient.getLastLocation());
            }
        };

        RequestHolder holder = new RequestHolder();
        holder.timeoutTask = timeoutRunnable;
        holder.listener = new LocationCallback() {
            @Override
            public void onLocationChanged(@NonNull QcsLocation qcsLocation) {
                long consumeTime = SystemClock.elapsedRealtime() - startTime;
                LogUtil.d("requestOnce callback " + requestId
                        + " valid:" + qcsLocation.isValid()
                        + " useGps:" + useGps
                        + " gpsPoint:" + qcsLocation.gpsPoint
                        + " waitGpsTime:" + waitGpsTime
                        + " consumeTime:" + consumeTime
                        + " needCity:" + needCity
                        + " city:" + (qcsLocation.city == null ? "" : qcsLocation.city));
                // Example with useGps and waitGpsTime 5000: a valid network point at 2000 ms is
                // rejected and reported as 10000, while one at 5200 ms is accepted because
                // consumeTime is at least waitGpsTime.
                if (qcsLocation.isValid()
                        && (!useGps || qcsLocation.gpsPoint || consumeTime >= waitGpsTime) // 要求gps，有精确gps点或者已超过等待gps时长
                        && (!needCity || !TextUtils.isEmpty(qcsLocation.city))) { // 要求城市，有城市或者不要求城市信息
                    // Cleanup happens before the callback runs, so a requestOnce made with the
                    // same callback from inside onLocationChanged starts a fresh entry that this
                    // removal cannot wipe out.
                    handler.removeCallbacks(timeoutRunnable);
                    locationClient.removeListener(this);
                    pendingRequests.remove(locationCallback);

                    locationCallback.onLocationChanged(qcsLocation);
                    LocationReporter.reportOnceLocation(qcsLocation, consumeTime, 3, locationClient.provider, locationCallback, request);
                } else {
                    // Rejected points are only reported and never delivered; an error number of 0
                    // maps to 10000, any other error to 10000 plus errorNo, and the error reason
                    // also goes to the SDK listener.
                    if (qcsLocation.errorNo == 0) {
                        LocationReporter.reportOnceLocation(qcsLocation, consumeTime, 10000, locationClient.provider, locationCallback, request);
                    } else {
                        LocationReporter.reportOnceLocation(qcsLocation, consumeTime, qcsLocation.errorNo + 10000, locationClient.provider, locationCallback, request);
                        LocationSdk.getListener().onLocationEvent("LocationReporter", "getErrorNoReason", "errNo = " + qcsLocation.errorNo + " getErrorNoReason = " + qcsLocation.errorNoReason);
                    }
                }
            }
        };

        // request.timeout is taken in milliseconds, as postDelayed expects.
        handler.postDelayed(timeoutRunnable, request.timeout);
        RequestHolder previous = pendingRequests.put(locationCallback, holder);
        // A previous request under the same callback is dropped without notice: its timeout and
        // listener are removed and its callback is never invoked.
        if (previous != null) {
            handler.removeCallbacks(previous.timeoutTask);
            locationClient.removeListener(previous.listener);
        }
        locationClient.addListener(holder.listener, requestOption);

    }

    /**
     * 取消指定的一次性定位请求，若不存在，则忽略。
     *
     * @param locationCallback location callback.
     */
    public synchronized void cancelRequest(@NonNull final LocationCallback locationCallback) {
        // Unknown or already finished callbacks are ignored without any report; a cancelled
        // request's callback is not invoked.
        RequestHolder holder = pendingRequests.get(locationCallback);
        if (holder == null) {
            return;
        }

        LocationReporter.reportCancelOnceRequest(locationCallback);
        handler.removeCallbacks(holder.timeoutTask);
        pendingRequests.remove(locationCallback);
        locationClient.removeListener(holder.listener);
    }

    /**
     * Pairs the timeout task with the listener so that each completion path can undo the other.
     */
    static final class RequestHolder {
        public Runnable timeoutTask;
        public LocationCallback listener;

        private RequestHolder() {
        }
    }
}
