/*
 * Runs a one-shot fast location attempt at startup. A singleton owns a NetworkLocator whose
 * callback keeps results in static fields, turns them into an MtLocation through notifyLocation
 * and hands that to the LocationCenter provider. A static done flag records completion and only
 * ever moves from false to true. start is guarded by a lock, and once a start with fromNetwork set
 * has run, later starts return at once. stop runs once: it clears the locator and every cached
 * value, then writes the outcome, arrival time, collected log text and a UUID into the startup
 * timing monitor.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationCenter;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.MtLocationResult;
import com.meituan.android.common.locate.platform.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.NetworkLocator;
import com.meituan.android.common.locate.util.DelayedExecutor;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ad;
import okhttp3.y;

public class FastLocator {

    public static final String TAG = "fslocator:";
    /**
     * Set only by create with double-checked locking; getInstance returns null until create has
     * run.
     */
    private static volatile FastLocator instance = null;
    /**
     * Non-fair lock taken only through tryLock in start, so a second concurrent start skips
     * instead of waiting.
     */
    private static ReentrantLock lock = new ReentrantLock(false);

    public static ReentrantLock startLock = new ReentrantLock(false);

    /**
     * Set by the first stop call; every later stop returns without doing anything.
     */
    public static volatile boolean stopped = false;

    private static volatile boolean done = false;

    /**
     * Copied from start's argument. Once true, later start calls return early and updateDoneState
     * treats failures as done.
     */
    private static volatile boolean fromNetwork = false;

    private static volatile MtLocationResult cachedResult;

    private static volatile LocationResult cachedLocation;

    private static volatile Location lastLocation = null;
    /**
     * Raw response text from onStream; reset clears it to null.
     */
    private static volatile String locationJson = null;
    /**
     * Holds diagnostic messages, each prefixed with "|", until flushLog copies them into the
     * monitor's exception entry.
     */
    private static StringBuilder logBuffer = new StringBuilder();

    /**
     * The setters return the value passed in, so a call can be used inline.
     */
    public static MtLocationResult setCachedResult(MtLocationResult cachedResult) {
        FastLocator.cachedResult = cachedResult;
        return cachedResult;
    }

    public static LocationResult setCachedLocation(LocationResult cachedLocation) {
        FastLocator.cachedLocation = cachedLocation;
        return cachedLocation;
    }

    public static String setLocationJson(String locationJson) {
        FastLocator.locationJson = locationJson;
        return locationJson;
    }

    public NetworkLocator locator;
    private LocationCenter provider;
    private long startTime;

    /**
     * Shared by the NetworkLocator and the provider, so results from either route feed the same
     * static cache and done flag.
     */
    private LocationCallback callback = new LocationCallback() {
        @Override
        public <L> void onUpdate(L location) {
            if (location instanceof MtLocationResult) {
                FastLocator.setCachedResult((MtLocationResult) location);
            } else if (location instanceof LocationResult) {
                FastLocator.setCachedLocation((LocationResult) location);
            } else {
                LogUtils.d("Failed to update cache");
            }
        }

        @Override
        public void onLocation(MtLocation location) {
            if (location != null) {
                updateDoneState(notifyLocation(location));
            }
        }

        @Override
        public <T> void onStream(T location, boolean fromNetwork) {
            // Only the first non-null stream is used while locationJson is empty; later streams
            // are ignored until reset sets it back to null.
            if (TextUtils.isEmpty(FastLocator.getLocationStr()) && location != null) {
                try {
                    TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf").put("returnlocation", String.valueOf(System.currentTimeMillis()));
                    if (location instanceof ResponseBody) {
                        ResponseBody body = (ResponseBody) location;
                        // The response body is read once here, and the text is kept for
                        // getLocationStr.
                        FastLocator.setLocationJson(body.string());
                    } else if (location instanceof ad) {
                        FastLocator.setLocationJson(((ad) location).g());
                    }
                    // The stored text is parsed and sent on. The attempt counts as done only if a
                    // valid lat/lon results or the start came from the network.
                    updateDoneState(notifyLocation(FastLocator.getLocationStr()));
                } catch (Throwable ignore) {
                    FastLocator.appendLog("updateLocationStream" + ignore.getMessage());
                    updateDoneState(false);
                }
            }
        }

        @Override
        public void onEmpty() {
            updateDoneState(false);
        }
    };

    /**
     * If building the NetworkLocator throws, locator stays null and the error goes only to the log
     * buffer; start then logs "netx" and records a failure.
     */
    public FastLocator(LocationCenter provider, int baseType, String url, int timeout, y client) {
        try {
            locator = new NetworkLocator(baseType, url, timeout, client, callback);
            this.provider = provider;
            this.provider.callback = callback;
        } catch (Throwable e) {
            appendLog("init" + e.getMessage());
        }
    }

    /**
     * The first call builds the instance; later calls return it and ignore their arguments.
     */
    public static FastLocator create(LocationCenter provider, int baseType, String url, int timeout, y client) {
        if (instance == null) {
            synchronized (FastLocator.class) {
                if (instance == null) {
                    instance = new FastLocator(provider, baseType, url, timeout, client);
                }
            }
        }
        return instance;
    }

    public static FastLocator getInstance() {
        return instance;
    }

    public NetworkLocator getLocator() {
        return locator;
    }

    public static boolean isDone() {
        return done;
    }

    // Once done, the state stays done; a failed attempt also counts as done after a network start.
    public static void updateDoneState(boolean done) {
        if (FastLocator.done) {
            return;
        }
        if (done) {
            FastLocator.done = true;
        } else if (fromNetwork) {
            FastLocator.done = true;
        } else {
            // Reached only when not yet done and not a network start, so such a failure leaves the
            // attempt open for a later success.
            FastLocator.done = false;
        }
    }

    public static MtLocationResult getCachedResult() {
        return cachedResult;
    }

    public static LocationResult getCachedLocation() {
        return cachedLocation;
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static String getLocationStr() {
        return locationJson;
    }


    public void start(Context context, boolean fromNetwork) {
        LogUtils.d(TAG + "start.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        if (!LocationUtils.sEnableFastLocate) {
            return;
        }
        // Monotonic start time, passed to provider.updateFastLocation with each location.
        startTime = SystemClock.elapsedRealtime();
        // appendLog skips null or empty results, so only non-empty status text is recorded.
        appendLog(LocationUtils.checkPermissions(context));
        appendLog(LocationUtils.checkLocationServiceStatus(context));
        appendLog(String.valueOf(LocationUtils.checkWifiScanStatus(context)));

        // If another thread holds the lock, this call does nothing at all.
        if (lock.tryLock()) {
            if (FastLocator.fromNetwork) {
                // The lock is held here, so it must be released before the early return.
                lock.unlock();
                return;
            }
            // Set before the locator starts, so any failure during this attempt already counts as
            // done.
            FastLocator.fromNetwork = fromNetwork;
            try {
                if (!done) {
                    if (locator != null) {
                        locator.start();
                    } else {
                        appendLog("netx");
                        updateDoneState(false);
                    }
                    // Replays a result cached by onUpdate straight away, without waiting for the
                    // network.
                    if (cachedResult != null) {
                        updateDoneState(notifyLocation(cachedResult.location));
                    }
                }
            } catch (Throwable t) {
                appendLog("start" + t.getMessage());
                updateDoneState(false);
            }
            // Reached even after an exception, because the catch above takes every Throwable.
            lock.unlock();
        }
    }

    public void stop(boolean isSuccess, long arrivaltime) {
        LogUtils.d(TAG + "stop.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        if (!LocationUtils.sEnableFastLocate) {
            return;
        }
        if (!stopped) {
            stopped = true;
        } else {
            return;
        }
        // Cached state is cleared before reporting, so a failure while reporting still leaves the
        // instance reset.
        reset();
        try {
            TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf").put("result", isSuccess ? "ok" : "fail");
            TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf").put("arrivaltime", String.valueOf(arrivaltime));
            // The UUID arrives asynchronously, and the monitor is finished only inside its
            // listener, after the result and arrival entries are in.
            DelayedExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    GetUUID.getInstance().getUUID(ContextProvider.context, new UUIDListener() {
                        @Override
                        public void notify(Context context, String uuid) {
                            try {
                                // An empty UUID is not recorded, but the monitor is still
                                // finished.
                                if (!TextUtils.isEmpty(uuid)) {
                                    TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf").put("uuid", uuid);
                                }
                                TimeMonitorContainer.getInstance().finishMonitor("locate_startup_perf");
                            } catch (Throwable e) {
                                LogUtils.log(e);
                            }
                        }
                    });
                }
            });
            flushLog();
        } catch (Throwable ignored) {
            LogUtils.log(getClass(), ignored);
        }
    }


    private void reset() {
        try {
            if (locator != null) {
                // The locator is stopped and then dropped, so a start after stop logs "netx" and
                // records a failure.
                locator.stop();
                locator = null;
            }
            lastLocation = null;
            locationJson = null;
            cachedResult = null;
            cachedLocation = null;
            // With provider null, any later notifyLocation throws inside its try and returns
            // false.
            provider = null;
        } catch (Throwable t) {
            appendLog("stop" + t.getMessage());
        }
    }

    /**
     * Accepts a String to parse or an MtLocation; any other type, null or unparsable input returns
     * false.
     */
    private <D> boolean notifyLocation(D in) {
        if (in == null) {
            return false;
        }
        MtLocation locationInfo;
        try {
            if (in instanceof String) {
                locationInfo = locator.parseLocation((String) in);
            } else {
                // Compares exact class names, so a subclass of MtLocation is rejected.
                if (MtLocation.class.getCanonicalName().equals(in.getClass().getCanonicalName())) {
                    locationInfo = (MtLocation) in;
                } else {
                    return false;
                }
            }

            if (locationInfo == null) {
                return false;
            }

            provider.updateFastLocation(locationInfo, startTime, callback);
        } catch (Throwable t) {
            appendLog("notifyLocation" + t.getMessage());
            return false;
        }
        // Validity is checked after the provider already has the location, so an invalid fix is
        // still delivered but returns false.
        if (LocationUtils.isValidLatLon(locationInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Calls are joined in order: appendLog("netx") then appendLog("start x") yields "|netx|start
     * x".
     */
    public static void appendLog(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        try {
            synchronized (logBuffer) {
                logBuffer.append("|" + log);
            }
        } catch (Throwable ignore) {
            LogUtils.log(ignore);
        }
    }

    /**
     * Copies and clears under the same lock appendLog uses, so no entry slips in between the copy
     * and the delete.
     */
    private static void flushLog() {
        if (logBuffer != null) {
            synchronized (logBuffer) {
                TimeMonitorContainer.getInstance().getMonitor("locate_startup_perf").put("exception", logBuffer.toString());
                int length = logBuffer.length();
                logBuffer.delete(0, length);
            }
        }
    }

    public interface LocationConverter<T> {
        MtLocation convert(T message);
    }

    /**
     * The events here are a raw response stream, a parsed location, a cache update and an empty
     * result. This class's implementation ignores onStream's boolean.
     */
    public interface LocationCallback {

        <T> void onStream(T t, boolean back);

        void onLocation(MtLocation location);

        <L> void onUpdate(L l);

        void onEmpty();
    }

}
