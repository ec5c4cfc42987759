/*
 * Keeps process-wide static state for the location client: the application context, a report
 * listener, a publish callback, a lazily built StatusManager and main-thread Handler, and an
 * in-memory text log. init2 or setContext must run first, because getStatusManager throws until a
 * context is set. setForeground records the foreground flag in the StatusManager and StatusHolder.
 * It then queues a start of the sustain service when going to the background, or a stop when
 * coming to the foreground. scheduleStart and scheduleStop clear each other's pending runnables
 * through one shared main Handler, so only the latest decision stays queued, and each runnable
 * rechecks the conditions when it fires.
 */
package com.meituan.qcs.android.location.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.compat.SustainLocService;
import com.meituan.qcs.android.location.client.publish.LocationObserver;
import com.meituan.qcs.android.location.client.report.StatusHolder;
import com.meituan.qcs.android.location.client.status.StatusManager;
import com.meituan.qcs.android.location.client.util.LogUtil;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public final class LocationSdk {
    /**
     * Set by init2, which substitutes a no-op implementation when null is passed, so after init2
     * getListener never returns null; before init2 it is null.
     */
    private static ReportListener listener;

    /**
     * 当前是否处于前台
     */
    public static volatile boolean inForeground;

    private static LocationObserver publishCallback;

    private static StatusManager statusManager;

    private static Handler mainHandler;

    /**
     * While this or the context is null, scheduleStart, scheduleStop and both runnables return
     * without doing anything.
     */
    private static Class<? extends SustainLocService> serviceClass;
    private static Context context;
    /**
     * A StringBuffer, so each append call is synchronized; it is created in the static initializer
     * and replaced as a whole by clearLog.
     */
    private static StringBuffer logBuffer;

    /**
     * simple location report and report type listener
     */
    public interface ReportListener {
        /**
         * onLocationReport
         *
         * @param time              time
         * @param provider          provider
         * @param reportType        reportType
         * @param errorNo           errorNo
         * @param errorNoReason     errorNoReason
         * @param locateBatterLevel locateBatterLevel
         * @param locateModel       locateModel
         * @param hasPermission     hasPermission
         * @param settingsStatus    settingsStatus
         * @param permission        permission
         * @param nativeState       nativeState
         */
        void onLocationReport(long time,
                              String provider,
                              int reportType,
                              int errorNo,
                              int errorNoReason,
                              int locateBatterLevel,
                              int locateModel,
                              int hasPermission,
                              String settingsStatus,
                              String permission,
                              int nativeState);

        /**
         * onLocationEvent
         *
         * @param tag    position
         * @param action function
         * @param extra  extra info
         */
        void onLocationEvent(String tag, String action, String extra);
    }


    /**
     * the foreground/background status, triggered every time whenever activity stopped or started.
     * init(Context, ReportListener) must be called at first.
     *
     * @param foreground true if at foreground.
     * @see #init2(Context, ReportListener)
     */
    public static void setForeground(boolean foreground) {
        // Throws IllegalStateException when no context has been set yet, so this method must come
        // after init2 or setContext.
        StatusManager statusManager = getStatusManager();
        if (foreground) {
            statusManager.updateStatus("foreground", 1, "foreground");
        } else {
            statusManager.updateStatus("foreground", 0, "background");
        }
        StatusHolder.getInstance().foreground = foreground;

        inForeground = foreground;

        // Foreground posts an immediate stop; background posts a start 3 s later, and only when
        // some LocationClient is running.
        if (foreground) {
            scheduleStop();
        } else {
            scheduleStart();
        }
    }

    /**
     * @return Returns the application-specific Context.
     */
    public static Context getAppContext() {
        return context;
    }


    public static void setUtilEnabled(boolean enabled) {
        LogUtil.setEnabled(enabled);
    }

    /**
     * Synchronized so that concurrent first calls build a single StatusManager; it is bound to the
     * context current at that moment and is not rebuilt if setContext is called again later.
     */
    public static synchronized StatusManager getStatusManager() {
        if (context == null) {
            throw new IllegalStateException("please call init(Context) first");
        }
        if (statusManager == null) {
            statusManager = new StatusManager(context);
        }
        return statusManager;
    }

    /**
     * All start and stop runnables are posted to and removed from this one main-Looper instance,
     * which cancelScheduled relies on to find them.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Class getServiceClass() {
        return serviceClass;
    }

    /**
     * 开启「常驻状态服务」。
     * <p>
     * {@link SustainLocService 常驻状态服务服} 会在应用切换到后台（{@link #setForeground}）后启动，
     * 并在应用回到前台（{@link #setForeground}）或者一个正在监听的 {@link LocationClient} 都没有的时候停止。
     *
     * @param serviceClass 要开启的服务类
     */
    public static void setServiceClass(Class<? extends SustainLocService> serviceClass) {
        LocationSdk.serviceClass = serviceClass;

        // Registration only happens once a context exists; a class set before init2 is stored but
        // not registered by this call.
        if (serviceClass != null && context != null) {
            SustainLocService.register(context, LocationSdk.serviceClass);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void init2(Context context, ReportListener listener) {
        // The context is set before ServerTimeSync.init, so the time sync receives the context
        // chosen by setContext rather than the raw argument.
        setContext(context);
        ServerTimeSync.init(LocationSdk.context);
        if (listener != null) {
            LocationSdk.listener = listener;
        } else {
            LocationSdk.listener = new ReportListener() {
                @Override
                public void onLocationReport(long time, String provider, int reportType,
                                             int errorNo, int errorNoReason, int locateBatterLevel,
                                             int locateModel, int hasPermission,
                                             String settingsStatus, String permission, int nativeState) {
                }

                @Override
                public void onLocationEvent(String tag, String action, String extra) {
                }
            };
        }
    }

    public static void setContext(Context context) {
        // Prefers the application context so the long-lived static field points at the application
        // rather than at the passed component, falling back to the argument when
        // getApplicationContext returns null; a null argument throws NullPointerException here.
        if (context.getApplicationContext() == null) {
            LocationSdk.context = context;
        } else {
            LocationSdk.context = context.getApplicationContext();
        }
    }

    public synchronized static void setPublishCallback(LocationObserver callback) {
        publishCallback = callback;
    }

    public synchronized static LocationObserver getPublishCallback() {
        return publishCallback;
    }

    public static ReportListener getListener() {
        return listener;
    }

    /**
     * 应用处于后台且存在正在监听的 {@link LocationClient} 时，延迟 3 秒启动常驻状态服务。
     * 启动前会取消已预定的启动/停止任务。
     */
    public synchronized static void scheduleStart() {
        if (LocationSdk.getServiceClass() == null || LocationSdk.getContext() == null) {
            return;
        }

        // Example: the app goes to the background with one running client, so pending tasks are
        // cleared and startRunnable fires 3000 ms later; if setForeground(true) arrives in
        // between, scheduleStop's cancelScheduled removes the start before it runs.
        if (!inForeground && LocationClient.hasRunningClients()) {
            cancelScheduled();
            final Handler handler = getMainHandler();
            if (handler != null) {
                handler.postDelayed(startRunnable, TimeUnit.SECONDS.toMillis(3));
            }
        }
    }

    /**
     * 应用处于前台或没有正在监听的 {@link LocationClient} 时，立即停止常驻状态服务。
     */
    public synchronized static void scheduleStop() {
        if (LocationSdk.getServiceClass() == null || LocationSdk.getContext() == null) {
            return;
        }

        if (inForeground || !LocationClient.hasRunningClients()) {
            cancelScheduled();
            final Handler handler = getMainHandler();
            if (handler != null) {
                // Posted with a 0 ms delay instead of being called directly, so the stop runs on
                // the main thread after whatever is already queued there.
                handler.postDelayed(stopRunnable, TimeUnit.SECONDS.toMillis(0));
            }
        }
    }

    /**
     * 取消预定任务。
     */
    public synchronized static void cancelScheduled() {
        final Handler handler = getMainHandler();
        if (handler != null) {
            // Removing both runnables keeps at most one of start or stop pending at any time.
            handler.removeCallbacks(stopRunnable);
            handler.removeCallbacks(startRunnable);
        }
    }

    private static Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (LocationSdk.getServiceClass() == null || LocationSdk.getContext() == null) {
                return;
            }
            // Rechecked at run time because the foreground flag or the set of running clients may
            // have changed during the 3 s delay.
            if (inForeground || !LocationClient.hasRunningClients()) {
                return;
            }
            SustainLocService.start(LocationSdk.getContext(), LocationSdk.getServiceClass());
        }
    };

    private static Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (LocationSdk.getServiceClass() == null || LocationSdk.getContext() == null) {
                return;
            }
            // Mirror of the start check: the stop is skipped if the app went back to the
            // background with clients still running.
            if (!inForeground && LocationClient.hasRunningClients()) {
                return;
            }
            SustainLocService.stop(LocationSdk.getContext());
        }
    };

    public static String getLogString() {
        // Returns an empty string for a null or empty buffer.
        if (logBuffer != null && logBuffer.length() > 0) {
            return logBuffer.toString();
        }
        return "";
    }

    public static void appendLog(String funcName, long timestamp) {
        try {
            // Entries take the form name:value-> and accumulate until clearLog; any exception is
            // printed and swallowed so logging never interrupts the caller.
            logBuffer.append(funcName).append(":").append(timestamp).append("->");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void appendLogText(String funcName, String text) {
        try {
            logBuffer.append(funcName).append(":").append(text).append("->");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLog() {
        logBuffer = new StringBuffer();
    }

    static {
        logBuffer = new StringBuffer();
    }
}
