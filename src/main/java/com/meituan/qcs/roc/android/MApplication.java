/*
 * Starts up every process of this app, except one whose name contains "remotedetect", and sets up
 * each SDK and feature module the process needs. onCreate finds the current process name by pid
 * and chooses one of three paths. The main process runs initMainProcess once consent is recorded,
 * or initBasicModules without it. Any other process runs only push, guard and optional shadow
 * setup. Many init helpers are shared between initMainProcess and initDeferredModules, so their
 * order and side effects matter on both paths. Several helpers subscribe to remote config, login
 * state or app foreground state and keep reacting after startup.
 */
package com.meituan.qcs.roc.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.sniffer.j;
import com.meituan.android.common.sniffer.k;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.meituan.banma.shadow.ShadowUtils;
import com.meituan.module_day_night.ModeManager;
import com.meituan.qcs.android.aop.AopHolder;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation;
import com.meituan.qcs.r.android.aop.AopConfig;
import com.meituan.qcs.r.android.carrier.CarrierInfoInitializer;
import com.meituan.qcs.r.android.crash.CrashInitializer;
import com.meituan.qcs.r.android.dev.DevDebugInitializer;
import com.meituan.qcs.r.android.fingerprint.FingerprintCallback;
import com.meituan.qcs.r.android.fingerprint.FingerprintManager;
import com.meituan.qcs.r.android.fingerprint.FingerprintProvider;
import com.meituan.qcs.r.android.hack.MemoryReleaser;
import com.meituan.qcs.r.android.hack.fixh.HandlerCrashFixer;
import com.meituan.qcs.r.android.horn.HornConfig;
import com.meituan.qcs.r.android.horn.HornInitializer;
import com.meituan.qcs.r.android.hotfix.HotfixManager;
import com.meituan.qcs.r.android.js.RocJsBridge;
import com.meituan.qcs.r.android.knb.AppInfoProvider;
import com.meituan.qcs.r.android.knb.KnbEnvironment;
import com.meituan.qcs.r.android.knb.KnbJsHandler;
import com.meituan.qcs.r.android.knb.KnbWhiteSet;
import com.meituan.qcs.r.android.lbs.LbsInitializer;
import com.meituan.qcs.r.android.lbs.NaviMapInitor;
import com.meituan.qcs.r.android.log.LogActivityCallbacks;
import com.meituan.qcs.r.android.log.LogInitializer;
import com.meituan.qcs.r.android.metrics.BabelConfig;
import com.meituan.qcs.r.android.metrics.CrashInfoProvider;
import com.meituan.qcs.r.android.metrics.MetricsConfig;
import com.meituan.qcs.r.android.metrics.MetricsListener;
import com.meituan.qcs.r.android.metrics.MetricsInfoProvider;
import com.meituan.qcs.r.android.metrics.SnareConfig;
import com.meituan.qcs.r.android.module.feedback.callback.FeedbackCallback;
import com.meituan.qcs.r.android.module.feedback.screenshot.ScreenshotFeedbackManager;
import com.meituan.qcs.r.android.module.floatwindow.qcs.FloatWindowManager;
import com.meituan.qcs.r.android.module.net.state.NetStateMonitor;
import com.meituan.qcs.r.android.moduleconfig.face.FaceConfig;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterExceptionConfigImpl;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterHomeConfig;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfigUtil;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterShowConfigImpl;
import com.meituan.qcs.r.android.moduleconfig.homepage.HomepageActivityCallbacks;
import com.meituan.qcs.r.android.moduleconfig.login.LoginModuleImpl;
import com.meituan.qcs.r.android.moduleconfig.navipage.NaviPageConfig;
import com.meituan.qcs.r.android.moduleconfig.ordercenter.OrderLocationConverter;
import com.meituan.qcs.r.android.moduleconfig.orderonroad.OrderOnRoadConfig;
import com.meituan.qcs.r.android.moduleconfig.popup.PopupConfig;
import com.meituan.qcs.r.android.moduleconfig.xvoice.XVoiceConfig;
import com.meituan.qcs.r.android.network.NetworkInitializer;
import com.meituan.qcs.r.android.push.PushManager;
import com.meituan.qcs.r.android.push.localpush.LocalPushManager;
import com.meituan.qcs.r.android.report.MetricsReporter;
import com.meituan.qcs.r.android.report.StatisticsEnvironment;
import com.meituan.qcs.r.android.screenmonitor.ScreenMonitor;
import com.meituan.qcs.r.android.shadow.ShadowBootstrap;
import com.meituan.qcs.r.android.sonic.SonicManager;
import com.meituan.qcs.r.android.sound.SoundActivityCallbacks;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.strategy.StrategyManager;
import com.meituan.qcs.r.android.strategy.StrategyStatistics;
import com.meituan.qcs.r.android.task.TaskExecutors;
import com.meituan.qcs.r.android.task.TaskSchedulersHook;
import com.meituan.qcs.rider.android.websocket.WebSocketManager;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterRegistry;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.config.util.PreferenceStore;
import com.meituan.qcs.r.module.config.workbenconfig.WorkbenchConfigLoader;
import com.meituan.qcs.r.module.detection.DetectionManager;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.face.yoda.FaceVerifyManager;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;
import com.meituan.qcs.r.module.flutter.init.IFlutterShowConfig;
import com.meituan.qcs.r.module.homepage.HomepageManager;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.api.ImApiOptions;
import com.meituan.qcs.r.module.knb.KnbAccountProvider;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.knb.KnbUrlProvider;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.navigation.page.NavigationPageManager;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.permissions.PermissionUtils;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.r.module.toolkit.AppConstants;
import com.meituan.qcs.r.module.toolkit.BackgroundStartUtils;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.DpidUtils;
import com.meituan.qcs.r.module.toolkit.FloatPermissionUtils;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.module.toolkit.RomUtils;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.app.AppStateListener;
import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;
import com.meituan.qcs.r.module.update.VersionUpdateManager;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.xvoice.XvoiceManager;
import com.meituan.qcs.r.user.UserCenter;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.LoginStateListener;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.probe.leaklink.analysis.monitor.MemoryMonitorManager;
import com.sankuai.meituan.android.knb.x;
import com.sankuai.xm.integration.knb.KNBProxy;
import com.squareup.picasso.Picasso;

import dianping.com.nvlinker.NVLinker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaPlugins;

/**
 * Application subclass built on MultiDexApplication. Besides startup it handles the low-memory and
 * trim-memory callbacks by clearing or trimming the Glide memory cache.
 */
public class MApplication extends MultiDexApplication {
    /**
     * Patch redirect read by every PatchProxy guard in this class; static methods pass null as the
     * target in place of this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MApplication";
    /**
     * Set in onCreate only after the remote-detect check passes, so it stays null in that process
     * and before onCreate runs; every init helper that reads it depends on that ordering.
     */
    private static Context appContext;
    /**
     * Captured when the class is loaded, which happens before the constructor and before onCreate,
     * so it marks the earliest point this class can observe.
     */
    public static final long startTime = System.currentTimeMillis();
    /**
     * Created by initCrashReporter during initMetrics; null until then, which is why
     * initDeferredModulesTimer checks it before use.
     */
    private CrashInfoProvider metricsMonitor;
    /**
     * Created by initMetricx during initMetrics and flushed by flushMetrics near the end of
     * startup; null before initMetrics runs.
     */
    private MetricsConfig metricsCollector;
    /**
     * Built in the constructor so the same Runnable instance can be posted later; it calls
     * reportStartup.
     */
    private Runnable delayedTask;
    /**
     * Bound to the main looper at construction, so initDeferredModules posts delayedTask to the
     * main thread whichever thread calls it.
     */
    private Handler mainHandler;

    public MApplication() {
        Object[] params = new Object[0];
        // When a patch is registered for this method, PatchProxy.accessDispatch handles the call
        // and the original body is skipped entirely; every method and anonymous callback below
        // opens with the same guard, using its own redirect field.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // Both fields are set here rather than in onCreate, so they exist before any init helper
        // can schedule work with them.
        delayedTask = () -> reportStartup();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the application context stored by onCreate; getContext returns the same value.
     * Callers get null in the remote-detect process or before onCreate has stored it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Target of delayedTask, which both startup paths post with a five second delay.
     */
    private void reportStartup() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        reportTimeAndVersion();
    }

    /**
     * Entry point for every process. super.onCreate runs first, the remote-detect process leaves
     * at once, and the rest resolves the process name and hands off to initForProcess. Hotfix, Rx
     * hooks and the device id are set up before that hand-off, so they are ready before any module
     * starts.
     */
    @Override
    public void onCreate() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate();
        // In the remote-detect process nothing else runs: appContext stays null and no SDK is set
        // up.
        if (isRemoteDetectProcess()) {
            return;
        }

        appContext = getApplicationContext();
        // ContextHolder gets the Application early so helpers reached from later init calls can
        // use it.
        ContextHolder.init(this);

        // Look up the name of the current process
        int pid = android.os.Process.myPid();
        // Stays empty when no running process matches the pid; with an empty name the process
        // counts as non-main, because initForProcess compares it against the package name.
        String processName = "";
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Finds the entry whose pid equals this process's pid and takes its name, for example
            // a main process named after the package or a suffixed push process.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }

        // Hotfix starts in every non-main process, and in the main process only after consent.
        // With an empty processName, isCurrentProcess returns false, so hotfix also starts.
        if (!isCurrentProcess(processName) || SplashUtils.isAgreed()) {
            HotfixManager.getInstance().init(this);
        }

        // Runs before initForProcess so the Rx schedulers hook is in place before any module
        // subscribes on an Rx scheduler.
        initRxPlugins();

        DeviceIdProvider.init();

        // Dispatches to the main, basic or push setup; see initForProcess for the choice.
        initForProcess(processName);
    }

    /**
     * True only when the package name is non-empty and equals the process name, ignoring case.
     */
    private boolean isCurrentProcess(String processName) {
        Object[] params = {processName};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }

        String packageName = appContext.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(processName);
    }

    /**
     * Chooses the setup path. An empty package name, or a process name that differs from the
     * package name, goes to initPushForProcess. When the names match, consent from SplashUtils
     * picks initMainProcess and its absence picks initBasicModules. Example: a process named
     * package plus ":push" takes the push path.
     */
    private void initForProcess(String processName) {
        Object[] params = {processName};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        String packageName = appContext.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            initPushForProcess(processName);
        } else if (packageName.equalsIgnoreCase(processName)) {
            // Without consent only crash, service loader, lifecycle, Flutter and memory steps run;
            // initDeferredModules holds the remaining setup.
            if (SplashUtils.isAgreed()) {
                initMainProcess();
            } else {
                initBasicModules();
            }
        } else {
            initPushForProcess(processName);
        }
    }

    /**
     * Full main-process setup after consent. Metrics and crash reporting come first so failures in
     * later steps can be captured. Logging starts before most SDKs so their startup is recorded.
     * Network, login and security setup precede the modules that call the network. Order, voice
     * and strategy modules come last because they read user and remote config state set up
     * earlier.
     */
    private void initMainProcess() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }

        // Must run before initDeferredModulesTimer and flushMetrics, which use the metricsMonitor
        // and metricsCollector fields that this call creates.
        initMetrics();
        CrashInitializer.init();
        // Service loading errors go to reportError, which logs them and forwards them to metrics.
        com.sankuai.meituan.serviceloader.ServiceLoader.loadServiceMap(this, throwable -> reportError(throwable));
        // ActivityTracker is registered before initNvConfig and the other helpers that read its
        // listeners, top activity or background flag.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(new SoundActivityCallbacks());

        initLogger();
        // FlutterManager.init has to receive its environment before FlutterManager.initAfter on
        // the next line.
        initFlutter();
        FlutterManager.initAfter();

        initScreenMonitor();

        initCodeLog();

        initMtGuard();
        initNetwork();
        initLogin();
        initYodaAndAop();

        CarrierInfoInitializer.init(this);
        HornInitializer.initConfig(this);

        initTrustedTime();
        initFingerprint();
        initPicasso();
        initNvConfig();

        // Push starts after network, login and fingerprint setup. In push processes,
        // initPushForProcess starts it instead.
        PushManager.getInstance().init(this);
        HornConfig.init(this);

        initStatisticsSdk();
        initSniffer();
        RocJsBridge.init(this);
        initLbs();
        initConfigAndCallbacks();
        initMemoryMonitor();

        initKnb();
        initIm();
        initUpdate();
        initSound();
        initWebSocket();

        initFeedback();

        // Installs the handler crash hook, then calls MemoryReleaser, then asks the runtime to
        // collect garbage.
        initFixH();
        releaseMemory();

        initDriverRest();

        initOrders();

        initOrderModules();

        initUserLogin();

        // Schedules reportStartup five seconds after setup. The Handler uses the looper of the
        // calling thread, and onCreate runs on the main thread.
        new Handler().postDelayed(delayedTask, 5 * 1000);

        initShadow();

        reportDeviceInfo();
        disableHiddenApiWarning();
        DevDebugInitializer.init(this);
        StrategyManager.getInstance().start();
        FlutterHomeConfig.getInstance().prefetch();

        initFaceModule();

        // Flushes the crash provider's pending data when there is any, then flushMetrics flushes
        // the metrics collector; both read fields set by initMetrics.
        initDeferredModulesTimer();
        flushMetrics();

        FloatWindowManager.getInstance().init(this, new PopupConfig());

        StrategyStatistics.report(this);

        // Permission reports run near the end, after the statistics SDK is up, so writeModelView
        // has an initialised SDK to write to.
        reportPermissionsAlt();

        NetStateMonitor.getInstance().register(this);
    }

    /**
     * Service loader failure handler for the consented path: logs the throwable under the
     * "application" tag and passes it to the metrics library.
     */
    private static void reportError(Throwable throwable) {
        Object[] params = {throwable};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "");
            return;
        }
        Logger.e("application", "", throwable);
        com.meituan.metrics.b.a(throwable, 1, "com.sankuai.meituan.serviceloader", false);
    }

    /**
     * Reports permission state to statistics and to MetricsReporter. MetricsReporter receives 5000
     * when a permission is granted and 5001 when it is not.
     */
    private void reportPermissionsAlt() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // The same map is reused: the floating-window check overwrites the "has_permission" value
        // that the background check wrote, so each statistics write carries the value current at
        // the time of that write.
        Map<String, Object> params2 = new HashMap<>();

        // The background-start check runs only on MIUI or vivo ROMs; every other device reports
        // only the floating-window permission.
        if (RomUtils.isMiui() || RomUtils.isVivo()) {
            boolean hasBackgroundPermission = BackgroundStartUtils.hasPermission(this);
            params2.put("has_permission", hasBackgroundPermission ? "1" : "0");
            StatisticsHelper.writeModelView((Object) null, "", "", params2);
            MetricsReporter.getInstance().report("qcs/r/permission/backstart", hasBackgroundPermission ? 5000 : 5001);
        }

        // Runs on every device. For example, a granted permission puts "1" in the map and sends
        // 5000 to "qcs/r/permission/float".
        boolean hasFloatPermission = FloatPermissionUtils.hasPermission(this);
        params2.put("has_permission", hasFloatPermission ? "1" : "0");
        StatisticsHelper.writeModelView((Object) null, "", "", params2);
        MetricsReporter.getInstance().report("qcs/r/permission/float", hasFloatPermission ? 5000 : 5001);
    }

    private void initFaceModule() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        FaceVerifyManager.init(new FaceConfig());
    }

    /**
     * Despite the name, it schedules nothing: when metricsMonitor exists and has pending data, the
     * data is flushed right away; otherwise nothing happens.
     */
    private void initDeferredModulesTimer() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        if (metricsMonitor != null) {
            if (metricsMonitor.getPendingData() != null) {
                metricsMonitor.flush();
            }
        }
    }

    /**
     * Null-safe flush of the metrics collector created in initMetricx.
     */
    private void flushMetrics() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        if (metricsCollector != null) {
            metricsCollector.flush();
        }
    }

    /**
     * Minimal main-process setup used when the user has not consented: crash capture, service map,
     * activity tracking, sound callbacks, Flutter, memory release and the hidden-API flag. It
     * starts no logging, metrics, push or network module.
     */
    public final void initBasicModules() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        CrashInitializer.init();
        // Errors go to reportLoaderError, which behaves exactly like reportError.
        com.sankuai.meituan.serviceloader.ServiceLoader.loadServiceMap(this, throwable -> reportLoaderError(throwable));

        // These registrations also exist in initMainProcess; initDeferredModules does not repeat
        // them, so basic plus deferred registers each callback once.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(new SoundActivityCallbacks());

        initFlutter();
        releaseMemory();
        disableHiddenApiWarning();
    }

    /**
     * Service loader failure handler for the basic path; it logs and reports exactly as
     * reportError does.
     */
    private static void reportLoaderError(Throwable throwable) {
        Object[] params = {throwable};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "");
            return;
        }
        Logger.e("application", "", throwable);
        com.meituan.metrics.b.a(throwable, 1, "com.sankuai.meituan.serviceloader", false);
    }

    /**
     * Completes the main-process setup for a process that ran initBasicModules. It covers the
     * remaining initMainProcess steps except DevDebugInitializer, the Flutter home prefetch,
     * StrategyStatistics and the permission report. Network and NV config run before the logger
     * here, unlike in initMainProcess. Helpers such as initFlutter, initUserLogin and
     * initConfigAndCallbacks add listeners on every call, so running this after initMainProcess,
     * or twice, registers duplicates.
     */
    public final void initDeferredModules() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // Creates metricsMonitor and metricsCollector, which initDeferredModulesTimer and
        // flushMetrics near the end of this method need.
        initMetrics();
        initNvConfig();

        initNetwork();
        initLogger();

        initCodeLog();

        initMtGuard();
        initLogin();
        initYodaAndAop();

        CarrierInfoInitializer.init(this);
        HornInitializer.initConfig(this);

        initTrustedTime();
        initFingerprint();
        initPicasso();

        PushManager.getInstance().init(this);
        HornConfig.init(this);

        initStatisticsSdk();
        initSniffer();
        RocJsBridge.init(this);
        initLbs();

        FlutterManager.initAfter();

        initConfigAndCallbacks();
        initMemoryMonitor();

        initKnb();
        initIm();
        initUpdate();
        initSound();

        initWebSocket();

        initFeedback();

        initDriverRest();

        initOrders();

        initOrderModules();

        initUserLogin();

        // Uses mainHandler, so the delayed report lands on the main thread even when this method
        // is called from another thread.
        mainHandler.postDelayed(delayedTask, 5 * 1000);

        initShadow();

        reportDeviceInfo();

        initFixH();

        initScreenMonitor();
        StrategyManager.getInstance().start();

        initFaceModule();

        initDeferredModulesTimer();
        flushMetrics();

        FloatWindowManager.getInstance().init(this, new PopupConfig());

        // Registered last, after every module that may react to network state changes has started.
        NetStateMonitor.getInstance().register(this);
    }

    private void initNvLogging() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        NVGlobal.a(-1);
    }

    /**
     * Starts loading the workbench config, then registers the homepage activity callbacks.
     */
    private void initConfigAndCallbacks() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        new WorkbenchConfigLoader(this).load();
        registerActivityLifecycleCallbacks(new HomepageActivityCallbacks());
    }

    private void initScreenMonitor() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        ScreenMonitor.init(this);
    }

    /**
     * Gives FlutterManager its environment and adds a logout listener that clears homepage state.
     * Called from both initMainProcess and initBasicModules, and each call adds another listener.
     */
    private void initFlutter() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        // Environment answers are fixed, except for the loading-page schemes and the two config
        // objects, which are computed on each call.
        FlutterManager.init(new IFlutterEnv() {
            public static ChangeQuickRedirect quickRedirect;

            @NonNull
            @Override
            public final Application getApplication() {
                return MApplication.this;
            }

            @Override
            public final String schemeHost() {
                return "";
            }

            @Override
            public final String appName() {
                return "";
            }

            @Override
            public final boolean isDebug() {
                return false;
            }

            @Override
            public final String getBuildType() {
                return "release";
            }

            @NonNull
            @Override
            public final List<String> loadingPageScheme() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (List) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // Reads the remote config at call time, so schemes delivered by a later config
                // update are picked up.
                RemoteConfig remoteConfig = ConfigManager.getInstance().getConfig();
                List<String> scheme = remoteConfig.loadingFlutterPage;
                // Returns an empty list rather than null to honour the @NonNull contract when the
                // config carries no schemes.
                return scheme == null ? new ArrayList<>() : scheme;
            }

            @Override
            public final int businessType() {
                return 4;
            }

            @NonNull
            @Override
            public final IFlutterExceptionConfig flutterExceptionConfig() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (IFlutterExceptionConfig) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // Creates a new exception config, bound to this Application, on each call.
                return new FlutterExceptionConfigImpl(MApplication.this);
            }

            @Override
            public final IFlutterShowConfig flutterShowConfig() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (IFlutterShowConfig) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return new FlutterShowConfigImpl();
            }
        });

        // Logout clears HomepageManager state only when FlutterConfigUtil reports the workbench as
        // enabled; login, cancel and update events do nothing here.
        UserManager userManager = UserCenter.getInstance().getUserManager();
        userManager.addListener(new LoginStateListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onLogin() {
            }

            @Override
            public final void onLogout() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                if (FlutterConfigUtil.isWorkbenchEnabled()) {
                    HomepageManager.getInstance().clear();
                }
            }

            @Override
            public final void onLogCancel() {
            }

            @Override
            public final void onLogUpdate() {
            }
        });
    }

    /**
     * Registers the code log module with a provider whose three methods return a fixed app
     * identifier, the device UUID, and a JSON object of optional fields built on each call.
     */
    private void initCodeLog() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        com.dianping.codelog.d.a(this, new com.dianping.codelog.b() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final String a() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return "335";
            }

            @Override
            public final String b() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return DeviceIdProvider.getUuid();
            }

            @Override
            public final JSONObject c() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // Holds the app version, the dpid, the driver id and a further user manager value.
                // A JSONException is logged and the partly filled object is still returned, never
                // null.
                JSONObject optional = new JSONObject();
                try {
                    optional.put("appVersion", DeviceInfoUtils.getAppVersion());
                    optional.put("dpid", DpidUtils.getDpid());
                    optional.put("driverId", UserCenter.getInstance().getUserManager().getUserId());
                    optional.put("", UserCenter.getInstance().getUserManager().getToken());

                } catch (JSONException e) {
                    Logger.e(MApplication.TAG, "getOptionalData error:" + e);
                }
                return optional;
            }
        });
    }

    /**
     * Sends a map of device, app, user, location and build fields to the savior dynamic-string
     * component. Any exception while building or sending it is logged at info level and does not
     * stop startup.
     */
    private void reportDeviceInfo() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        try {
            Map<String, Object> reportInfo = new HashMap<>();
            reportInfo.put("debug", false);
            reportInfo.put("app_version", DeviceInfoUtils.getAppVersion());
            reportInfo.put("os_version", Build.VERSION.SDK_INT);
            reportInfo.put("bundled_id", getPackageName());
            reportInfo.put("user_id", UserCenter.getInstance().getUserManager().getUserId());
            reportInfo.put("", UserCenter.getInstance().getUserManager().getToken());
            reportInfo.put("vender", UserCenter.getInstance().getUserManager().getVendor());
            reportInfo.put("device_model", android.os.Build.DEVICE);
            reportInfo.put("device_id", DeviceIdProvider.getUuid());
            // Calls getCity twice; city_id is empty when no city is known yet, for example before
            // the first location fix.
            reportInfo.put("city_id", LocationManager2.getInstance().getCity() == null ? "" : LocationManager2.getInstance().getCity().getCityId());
            reportInfo.put("platform", "Android");
            reportInfo.put("appType", "");
            reportInfo.put("brand", android.os.Build.BRAND);
            reportInfo.put("company", android.os.Build.MANUFACTURER);
            com.meituan.android.savior.dynamicstring.b.a().a(this, getAppContext().getPackageName(), reportInfo);
        } catch (Exception e) {
            Logger.i("savior", Log.getStackTraceString(e));
        }
    }

    /**
     * Picasso.with creates the global default Picasso instance on first call, so image loading
     * later reuses it.
     */
    private void initPicasso() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        Picasso.with(this);
    }

    /**
     * Location starts before navigation maps, which depend on location.
     */
    private void initLbs() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        LbsInitializer.initLocate(this);
        NaviMapInitor.initNavi(this);
    }

    /**
     * Shadow starts fully only when AppEnvironment enables it and the remote config is present
     * with enableShadow set. Any missing condition returns before init, so start and sniffEnv
     * never run without init.
     */
    private void initShadow() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        if (!AppEnvironment.getInstance().isShadowEnabled() || config == null || !config.enableShadow) {
            return;
        }
        // The order init, start, then sniffEnv is required: start and sniffing need the
        // initialised bootstrap.
        ShadowBootstrap.init(this, true, false);
        ShadowBootstrap.start();
        ShadowBootstrap.sniffEnv();
    }

    /**
     * Push-process variant: it initialises shadow when AppEnvironment enables it, does not check
     * remote config, and never calls start or sniffEnv.
     */
    private void initShadowIfEnabled() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        if (AppEnvironment.getInstance().isShadowEnabled()) {
            ShadowBootstrap.init(this, true, false);
        }
    }

    /**
     * Ties voice setup to login state: voice starts now if a user is already logged in, starts
     * again on each later login, and logout stops recording and ultrasonic parsing.
     */
    private void initUserLogin() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        final UserManager userManager = UserCenter.getInstance().getUserManager();
        final boolean isLogin = userManager.isLogin();
        Logger.i("xvoice", "init isLogin:" + isLogin);
        if (isLogin) {
            initVoice(userManager.getVoiceUserId());
        }
        // The listener captures userManager, so each login reads that login's voice user id before
        // calling initVoice.
        userManager.addListener(new LoginStateListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onLogin() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                initVoice(userManager.getVoiceUserId());
                Logger.i(MApplication.TAG, "xVoice onLogin");
            }

            @Override
            public final void onLogout() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                // Logout stops the active recording before ultrasonic parsing; neither undoes the
                // init that initVoice performed.
                XvoiceManager.getInstance().stopCurrentRecord();
                UltrasonicReceiver.getInstance().stopParsing();
                Logger.i(MApplication.TAG, "xVoice onLogout");
            }

            @Override
            public final void onLogCancel() {
            }

            @Override
            public final void onLogUpdate() {
            }
        });
    }

    /**
     * Initialises XVoice with an RTMP config and XVoiceConfig, then SonicManager. Runs once per
     * login event, so both may be initialised more than once in a process.
     */
    private void initVoice(@Nullable final String userId) {
        Object[] params = {userId};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        /* 初始化XVoice */
        XvoiceManager.getInstance().init(this, new com.meituan.crtmp.RtmpConfig() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final String a() {
                return "";
            }

            @Override
            public final int b() {
                return 6;
            }

            // Looks up the current user id on each call, not at init time; any exception yields an
            // empty id instead of propagating.
            @Override
            public final String c() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                try {
                    String id = UserCenter.getInstance().getUserManager().getUserId();
                    Logger.i("XVoiceManager", "user id:" + id);
                    return id;
                } catch (Exception e) {
                    Logger.i("XVoiceManager", "user id: ");
                    return "";
                }
            }

            @Nullable
            @Override
            public final String d() {
                // Returns the voice user id captured when initVoice was called; it may be null, as
                // the annotation allows.
                return userId;
            }

            @Override
            public final String e() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return DeviceIdProvider.getUuid();
            }
        }, new XVoiceConfig());
        /* 初始化sonic */
        SonicManager.getInstance().init(appContext);
    }

    /**
     * Turns off debug mode on the update service if the locator provides one, then configures
     * VersionUpdateManager. A missing service skips only the debug-mode step.
     */
    private void initUpdate() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }

        IVersionUpdateService service = com.meituan.qcs.magnet.ServiceLocator.getService(IVersionUpdateService.class);
        if (service != null) {
            service.setDebugMode(false);
        }

        // Most config values are fixed; the user id and city id are read at call time, so an
        // update check made after login or a location fix sees current values.
        VersionUpdateManager.init(new VersionUpdateManager.Config() {
            public static ChangeQuickRedirect quickRedirect;

            @NonNull
            @Override
            public final String getProduct() {
                return "qcs_update";
            }

            @NonNull
            @Override
            public final String getChannel() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return "";
            }

            @NonNull
            @Override
            public final String getDownloadDir() {
                return RocConstants.StoragePaths.appDataDir;
            }

            @NonNull
            @Override
            public final String getAppKey() {
                return "";
            }

            @NonNull
            @Override
            public final String getAppPackageName() {
                return "com.meituan.qcs.roc.android";
            }

            @NonNull
            @Override
            public final String getUserId() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return UserCenter.getInstance().getUserManager().getUserId();
            }

            @Override
            public final long getCityId() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (Long) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                com.meituan.qcs.android.location.interceptor.city.CityInfo cityInfo = LocationManager2.getInstance().getCity();
                // Returns 0 when there is no city or no city id; otherwise the id string goes
                // through OrderTypeParser.parseLong.
                return cityInfo != null && cityInfo.getCityId() != null ? OrderTypeParser.parseLong(cityInfo.getCityId()) : 0L;
            }

            @Override
            public final int getNotificationIcon() {
                return R.drawable.update_ic_notify_text;
            }

            private boolean isUpdateBlocked() {
                return false;
            }
        });
    }

    /**
     * Installs the handler crash hook on Android 8.0 (API 26) and later, only when remote config
     * enables it. Whether the hook is active follows a cached preference, which remote config
     * updates later.
     */
    private void initFixH() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        //android 8.0以下不进行hook
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Reads the current config without a null check; unlike initShadow, it assumes getConfig
        // returns a config object.
        if (ConfigManager.getInstance().getConfig().enableHookHandler) {
            HandlerCrashFixer.getInstance().setCrashCallback((throwable, field, message) -> reportFixHCrash(throwable, field, message));
            // The cached flag, false by default, is applied before any config arrives, so the hook
            // state is known from the first message onward.
            final boolean cacheState = PreferenceStore.getInstance(appContext).getBoolean("key_hookOnTopCrash", false);
            HandlerCrashFixer.getInstance().setEnabled(cacheState);
            // Each config emission is compared with the value cached at startup. When it differs,
            // the new value is stored and applied. For example, with startup false and emissions
            // true then true, true is written and applied on both emissions, because cacheState
            // never changes.
            Observable<RemoteConfig> configObservable = ConfigManager.getInstance().configObservable();
            configObservable.subscribe(new Subscriber<Object>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onNext(Object value) {
                    RemoteConfig remoteConfig = (RemoteConfig) value;
                    Object[] params = {remoteConfig};
                    if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                        return;
                    }
                    if (remoteConfig != null && cacheState != remoteConfig.hookOnTopCrash) {
                        PreferenceStore.getInstance(MApplication.getContext()).putBoolean("key_hookOnTopCrash", remoteConfig.hookOnTopCrash);
                        HandlerCrashFixer.getInstance().setEnabled(remoteConfig.hookOnTopCrash);
                    }
                }

                public final void applyHookConfig(RemoteConfig remoteConfig) {
                    Object[] params = {remoteConfig};
                    if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                        return;
                    }
                    if (remoteConfig != null && cacheState != remoteConfig.hookOnTopCrash) {
                        PreferenceStore.getInstance(MApplication.getContext()).putBoolean("key_hookOnTopCrash", remoteConfig.hookOnTopCrash);
                        HandlerCrashFixer.getInstance().setEnabled(remoteConfig.hookOnTopCrash);
                    }
                }

                @Override
                public final void onCompleted() {
                }

                @Override
                public final void onError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Crash callback for the handler hook: the message what value and the stack trace go to the
     * local log and to CarrierLogger. The third argument is ignored.
     */
    private static void reportFixHCrash(Throwable throw1, int field, int message) {
        Object[] params = {throw1, field, message};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "");
            return;
        }
        Logger.i("fixHcrash", "msgWhat:" + field + "\n" + Log.getStackTraceString(throw1));
        CarrierLogger.report("", "fixHcrash", "msgWhat:" + field + "\n" + Log.getStackTraceString(throw1));
    }

    /**
     * Screenshot feedback starts only when AppEnvironment enables it; its callback builds the
     * customer service URL on each request and reports non-debug.
     */
    private void initFeedback() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        if (AppEnvironment.getInstance().isScreenshotFeedbackEnabled()) {
            ScreenshotFeedbackManager.getInstance().init(this, new FeedbackCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final String getServiceUrl() {
                    Object[] params = new Object[0];
                    if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    }
                    return RocConstants.CustomerServiceUrls.getServiceUrl(1, null);
                }

                @Override
                public final boolean isDebug() {
                    return false;
                }
            });
        }
    }

    /**
     * Registers the sniffer module with a provider that returns the user token, the current city
     * id, and the channel extra read from the app context.
     */
    private void initSniffer() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        j.a(false);
        j.a(this, new k() {
            public static ChangeQuickRedirect quickRedirect;

            @NonNull
            @Override
            public final String a() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return UserCenter.getInstance().getUserManager().getToken();
            }

            @Override
            public final String b() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // Returns an empty string when no city is known, so callers never receive a null
                // city id here.
                com.meituan.qcs.android.location.interceptor.city.CityInfo cityInfo = LocationManager2.getInstance().getCity();
                if (cityInfo == null) {
                    return "";
                } else {
                    return cityInfo.getCityId();
                }
            }

            @Override
            public final String c() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return com.meituan.android.common.channel.ChannelReader.getExtra(MApplication.getAppContext(), "");
            }
        });
    }

    /**
     * The order data source pulls a location from this provider on demand; buildOrderLocation runs
     * on each request, not once.
     */
    private void initOrders() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        OrderDataSource.getInstance().setLocationProvider(() -> buildOrderLocation());
    }

    /**
     * Converts the location manager's latest location into an OrderLocation each time it is
     * called; the result reflects the most recent fix at that moment.
     */
    private static OrderLocation buildOrderLocation() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (OrderLocation) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "");
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        return OrderLocationConverter.convert(location);
    }

    /**
     * Registers the cancel-order Flutter handlers, calls the day-night ModeManager, and sets the
     * page config objects for navigation and on-road before the detection module is configured.
     */
    private void initOrderModules() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }

        CancelOrderFlutterRegistry.getInstance().register();
        ModeManager.a().b();
        NavigationPageManager.getInstance().pageConfig = new NaviPageConfig();
        OnRoadManager.getInstance().onRoadConfig = new OrderOnRoadConfig();
        // Detection on and off follows AppEnvironment, while reporting needs both remote flags;
        // both are read on each call.
        DetectionManager.init(new DetectionManager.Config() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final boolean isEnabled() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return AppEnvironment.getInstance().isDetectionEnabled();
            }

            @Override
            public final boolean isReportEnabled() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // Reporting is on only when detectionEnabled and detectionAvailable are both true;
                // either being false turns it off.
                return ConfigManager.getInstance().getConfig().detectionEnabled && ConfigManager.getInstance().getConfig().detectionAvailable;
            }
        });
    }

    /**
     * Calls MemoryReleaser, then asks the runtime to collect garbage and run finalizers. Both
     * runtime calls are requests, not guarantees.
     */
    private void releaseMemory() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        MemoryReleaser.release();

        Runtime.getRuntime().gc();
        System.runFinalization();
    }

    private void reportTimeAndVersion() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        Map reportInfo = new HashMap();
        reportInfo.put("time", com.meituan.android.time.ServerTimeSync.currentTimeMillis());
        reportInfo.put("testing", false);
        reportInfo.put("host", 3);
        reportInfo.put("version", 20564);
        Logger.d("report", reportInfo.size() + "");
    }

    /**
     * Setup for any non-main process, and for an empty package name: push for this named process,
     * the security guard, and shadow init when enabled.
     */
    private void initPushForProcess(String processName) {
        Object[] params = {processName};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        //启动push
        PushManager.getInstance().initForProcess(this, processName);
        // The guard is set up in push processes too, separately from the main-process path.
        initMtGuard();
        initShadowIfEnabled();
    }

    /**
     * Detects the remote-detect process by name. Any exception while reading the name is printed,
     * and the process counts as normal, so full startup continues.
     */
    private boolean isRemoteDetectProcess() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }

        try {
            String processName = ShadowUtils.myProcessName();
            return processName.contains("remotedetect");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the result callback on ServerTimeSync before calling init, so the result of the first
     * sync is not missed. The sync runs on TaskExecutors.executor.
     */
    private void initTrustedTime() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        com.meituan.android.time.ServerTimeSync.getInstance().callback = new com.meituan.android.time.c_2() {

            // Writes the sync result as a click statistic on the current top activity, which may
            // be null this early, and reports 1 or 0 through CarrierLogger.
            private void reportResult(boolean result) {
                // The boolean goes into the patch parameters as a Byte, 1 for true and 0 for
                // false, matching the guard in trustedTimeCallBack.
                Object[] params = {Byte.valueOf(result ? (byte) 1 : (byte) 0)};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                Map<String, Object> valMap = new HashMap<>(1);
                valMap.put("result", result);
                StatisticsHelper.writeModelClick(
                        ActivityTracker.getInstance().getTopActivity(),
                        "",
                        "",
                        valMap);
                CarrierLogger.report("", "result", String.valueOf(result ? 1 : 0));
            }

            public static ChangeQuickRedirect quickRedirect;

            // Forwards each sync result, success or failure, to reportResult.
            @Override
            public final void trustedTimeCallBack(boolean result) {
                Object[] params = {Byte.valueOf(result ? (byte) 1 : (byte) 0)};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                reportResult(result);
            }
        };
        com.meituan.android.time.ServerTimeSync.init(this, 5000, TaskExecutors.executor);
    }

    /**
     * Configures the web container and a component whose provider returns the package name and app
     * version. KnbManager receives its app info provider before the container calls, so the
     * provider is in place when they run.
     */
    private void initKnb() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        KnbManager.getInstance().appInfoProvider = new AppInfoProvider();
        x.a(this,
                new KnbEnvironment(),
                new KnbWhiteSet(),
                new KnbJsHandler(""),
                "com.meituan.qcs.roc.android", 335,
                new KnbAccountProvider("", ""),
                new KnbUrlProvider()
        );
        x.b(false);
        com.sankuai.ehcore.c_2.a(getApplicationContext(), new com.sankuai.ehcore.c_2.a_2() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final String a() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return getAppContext().getPackageName();
            }

            @Override
            public final String b() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return DeviceInfoUtils.getAppVersion();
            }
        });
    }

    /**
     * Initialises statistics with a fixed environment and channel, keeps its UUID in step with
     * DeviceIdProvider, then tracks activity lifecycles.
     */
    private void initStatisticsSdk() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        Statistics.init(this, new StatisticsEnvironment());
        Statistics.setDefaultChannelName("");
        // Each emitted UUID reaches Statistics.setUUID on the main thread, including values that
        // arrive after startup.
        DeviceIdProvider.uuidObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(Statistics::setUUID);
        // Registered after Statistics.init, so lifecycle events are recorded only once the SDK is
        // ready.
        registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
    }

    /**
     * Starts the fingerprint provider, gives it to FingerprintManager, and sets the global
     * fingerprint callback; the provider is started before the manager receives it.
     */
    private void initFingerprint() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        FingerprintProvider provider = new FingerprintProvider();
        provider.start(this);
        FingerprintManager.getInstance().init(this, provider);
        com.meituan.qcs.fingerprint.FingerprintCallbackHolder.getInstance().setCallback(new FingerprintCallback(this));
    }

    private void initSound() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        SoundManager.init(appContext);
    }

    /**
     * Initialises the login module only when the service locator provides one; otherwise it skips
     * silently.
     */
    private void initLogin() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        ILoginModule loginModule = com.meituan.qcs.magnet.ServiceLocator.getService(ILoginModule.class);
        if (loginModule != null) {
            loginModule.init(this, new LoginModuleImpl());
        }
    }

    /**
     * Sets up the NV network SDK with a channel and a UUID supplier. It passes the background
     * state to NVGlobal.f: true on background, false on foreground.
     */
    private void initNvConfig() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        Context appContext = getApplicationContext();
        NVGlobal.e(true);
        NVGlobal.a(false);
        // The UUID is passed as a method reference, so NV reads the current device id when it
        // needs it rather than a value captured now.
        NVGlobal.a(appContext, 335, 0, com.meituan.android.common.channel.ChannelReader.getChannel(appContext), DeviceIdProvider::getUuid);
        //订阅app生命周期
        ActivityTracker.getInstance().addListener(new AppStateListener() {
            public static ChangeQuickRedirect quickRedirect;

            // Passes false to NVGlobal.f when the app comes to the foreground.
            @Override
            public final void onForeground() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                Logger.i("application", "applicationEnterForeground agree");
                NVGlobal.f(false);
            }

            // Passes true to NVGlobal.f when the app goes to the background.
            @Override
            public final void onBackground() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                Logger.i("application", "applicationEnterBackground agree");
                NVGlobal.f(true);
            }
        });
        // Applies the current state once after adding the listener, so NV has the right flag
        // before the first foreground or background change.
        boolean isBackground = ActivityTracker.getInstance().isBackground;
        NVGlobal.f(isBackground);
    }

    /**
     * Order: babel first, then the metricx info provider, then metrics, then crash reporting; the
     * last two create metricsCollector and metricsMonitor.
     */
    private void initMetrics() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        initBabel();
        com.meituan.android.common.metricx.c_2.a().b_3 = new MetricsInfoProvider(this);
        initMetricx();
        initCrashReporter();
    }

    private void initBabel() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        com.meituan.android.common.babel.a_2.a(this, new BabelConfig(appContext));
    }

    /**
     * Builds metricsCollector from appContext, so it needs onCreate to have stored the context;
     * then registers it and a MetricsListener with the metrics library.
     */
    private void initMetricx() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        metricsCollector = new MetricsConfig(MApplication.appContext);
        com.meituan.metrics.b metricsBuilder = com.meituan.metrics.b.a();
        com.meituan.metrics.b.c = false;
        metricsBuilder.a(this, metricsCollector)
                .a(new MetricsListener());
    }

    /**
     * Builds metricsMonitor, hands it to the crash reporter, and starts the snare crash catcher
     * with its shared config.
     */
    private void initCrashReporter() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        metricsMonitor = new CrashInfoProvider(MApplication.appContext);
        com.meituan.crashreporter.c_2 crashReporter = com.meituan.crashreporter.c_2.e();
        com.meituan.crashreporter.c_2.e_3 = false;
        crashReporter.a(this, metricsMonitor);
        com.meituan.snare.CrashCatcher.getInstance().init(SnareConfig.getInstance());
    }

    /**
     * Configures and starts the logger with a remote switch config. It registers log lifecycle
     * callbacks only when the logger starts without an IOException. It then installs the
     * preconditions handler and reports app_init.
     */
    private void initLogger() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        final com.meituan.qcs.logger.impl.QcsLoggerConfig qcsLoggerConfig = new com.meituan.qcs.logger.impl.QcsLoggerConfig();
        Context context = MApplication.appContext;
        // The linker supplies the device UUID and the current city id on demand; the city id is
        // empty when no city is known.
        com.meituan.qcs.logger.logan.LoganConfig config = new com.meituan.qcs.logger.logan.LoganConfig(context, 335, com.meituan.android.common.channel.ChannelReader.getChannel(context), "2.5.64", new NVLinker.ILikner() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final String getUnionID() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                return DeviceIdProvider.getUuid();
            }

            @Override
            public final String getCityID() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                if (LocationManager2.getInstance().getCity() == null) {
                    return "";
                }
                return LocationManager2.getInstance().getCity().getCityId();
            }
        });
        config.qcsLoggerConfig = qcsLoggerConfig;
        // Loads the "logan" switch config from the Horn cache on each request. It returns null
        // when there is no cached value or the value is not valid JSON.
        com.dianping.networklog.LogSwitch.setConfigProvider(new com.dianping.networklog.SwitchConfigProvider() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final JSONObject getConfig() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (JSONObject) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                Horn.preload("logan");
                String result = Horn.accessCache("logan");
                if (result != null) {
                    try {
                        return new JSONObject(result);
                    } catch (JSONException e) {
                        return null;
                    }
                }
                return null;
            }
        });
        // The config must be set before setLevel and start, which use it.
        Logger.getInstance().setConfig(config);
        // LogActivityCallbacks is registered after start inside the try, so an IOException from
        // start skips the registration while startup goes on.
        try {
            Logger.getInstance().setLevel(Level.TRACE);
            Logger.getInstance().start();
            registerActivityLifecycleCallbacks(new LogActivityCallbacks());
        } catch (IOException e) {
            //ignore
        }
        com.meituan.qcs.preconditions.Preconditions.getInstance().setHandler(new com.meituan.qcs.preconditions.DefaultPreconditionHandler());
        LogInitializer.init();
        CarrierLogger.report("", "app_init", "application onCreate");
    }

    /**
     * Initialises MTGuard with its resource files; both the main path and the push path call this.
     */
    private void initMtGuard() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        MTGuard.init(this, "", "mt_security.png", "mt_security.xbt");
    }

    /**
     * Starts the memory monitor for this package. Each non-empty trace it reports goes to
     * CarrierLogger, and the two threshold callbacks are ignored.
     */
    private void initMemoryMonitor() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        MemoryMonitorManager.a().a(this, getPackageName(), new com.probe.leaklink.analysis.a_2() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void a(String crashTrace, String anrTrace, String bigBitmap, String callBack) {
                Object[] params = {crashTrace, anrTrace, bigBitmap, callBack};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                // Each trace is checked and reported on its own, so one callback can produce up to
                // four reports.
                if (!TextUtils.isEmpty(crashTrace)) {
                    CarrierLogger.report("", "", crashTrace);
                }
                if (!TextUtils.isEmpty(anrTrace)) {
                    CarrierLogger.report("", "", anrTrace);
                }
                // Large-bitmap reports also go to the local error log under "probe".
                if (!TextUtils.isEmpty(bigBitmap)) {
                    CarrierLogger.report("qcs_roc_given_name", "qcs_roc_given_name_info", bigBitmap);
                    Logger.e("probe", bigBitmap);
                }
                if (!TextUtils.isEmpty(callBack)) {
                    CarrierLogger.report("", "", callBack);
                }
            }

            @Override
            public final void a(float threshold) {
            }

            @Override
            public final void a(float w, int h) {
            }
        }).c();
    }

    /**
     * Hooks RxJava schedulers with TaskSchedulersHook. RxJavaPlugins throws IllegalStateException
     * when a schedulers hook is already registered, and that case is ignored, so the first hook
     * stays in place.
     */
    private void initRxPlugins() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        try {
            RxJavaPlugins plugins = RxJavaPlugins.getInstance();
            TaskSchedulersHook strategy = new TaskSchedulersHook();
            plugins.registerSchedulersHook(strategy);
        } catch (IllegalStateException e) {
            //ignore
        }
    }

    /**
     * Configures driver rest and keeps it enabled or disabled to match enableWsChannel. At startup
     * it can only turn the module on; later config emissions can turn it on or off.
     */
    private void initDriverRest() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        final DriverRestManager driverRest = DriverRestManager.getInstance();
        driverRest.setConfig(AppConstants.driverRestConfig);
        // A false flag at startup leaves the enabled state as DriverRestManager already holds it.
        if (ConfigManager.getInstance().getConfig().enableWsChannel) {
            driverRest.setEnabled(true);
        }
        Observable<RemoteConfig> configObservable = ConfigManager.getInstance().configObservable();
        configObservable.subscribe(new Subscriber<Object>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onNext(Object value) {
                RemoteConfig remoteConfig = (RemoteConfig) value;
                Object[] params = {remoteConfig};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                // Each emission sets the state straight from the remote flag, true or false,
                // without comparing with the previous value.
                driverRest.setEnabled(remoteConfig.enableWsChannel);
            }

            public final void applyDriverRestConfig(RemoteConfig remoteConfig) {
                Object[] params = {remoteConfig};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                driverRest.setEnabled(remoteConfig.enableWsChannel);
            }

            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Initialises IM when the service is present and attaches the KNB proxy. LocalPushManager is
     * initialised whether or not IM is available.
     */
    private void initIm() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        IMService imModule = com.meituan.qcs.magnet.ServiceLocator.getService(IMService.class);
        if (imModule != null) {
            // The NetEnvironment ordinal goes to IMService.Environment.valueOf, so the two enums
            // must list their environments in the same order. Reordering NetEnvironment changes
            // what IM receives.
            int env = DevConfig.getInstance().getNetEnvironment().ordinal();
            imModule.init(this, new ImApiOptions(IMService.Environment.valueOf(env), (short) 60, 1));
            KNBProxy.b().a();
        } else {
            Logger.i("", "IMService is null");
        }
        LocalPushManager.init(this);
    }

    /**
     * Network setup reads appContext, so it needs onCreate to have stored the context.
     */
    private void initNetwork() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        NetworkInitializer.init(appContext);
    }

    /**
     * Calls super first, then clears the Glide memory cache.
     */
    @Override
    public void onLowMemory() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        super.onLowMemory();
        Picasso.with(this);
        Glide.get(this).clearMemory();
    }

    /**
     * Passes the trim level straight to Glide, which chooses how much of its cache to release for
     * that level.
     */
    @Override
    public void onTrimMemory(int level) {
        Object[] params = {level};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        super.onTrimMemory(level);
        Picasso.with(this);
        Glide.get(this).trimMemory(level);
    }

    @TargetApi(23)
    private boolean hasStoragePermission() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
        }

        return PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Initialises the WebSocket manager with this Application; both main-process paths call it
     * after the IM setup.
     */
    private void initWebSocket() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        WebSocketManager.getInstance().init(this);
    }

    /**
     * Gives Yoda a net-environment plugin, configures the AOP holder with app info and config, and
     * routes AOP logs to Logger.
     */
    private void initYodaAndAop() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        com.meituan.android.yoda.plugins.YodaPlugins.getInstance().setNetEnvPlugin(new com.meituan.android.yoda.plugins.NetEnvPlugin() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final int getNetEnv() {
                Object[] params = new Object[0];
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                }
                // The environment code is computed on each call: TEST gives 3, DEV gives 5, STAGE
                // gives 2, and any other environment keeps the default 1.
                int netEnv = 1;
                NetEnvironment environment = DevConfig.getInstance().getNetEnvironment();
                switch (environment) {
                    case TEST: {
                        netEnv = 3;
                        break;
                    }
                    case DEV: {
                        netEnv = 5;
                        break;
                    }
                    case STAGE: {
                        netEnv = 2;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return netEnv;
            }
        });

        AopHolder.a().a(this, 335);
        AopHolder.a().a(false);
        AopHolder.a().c = new com.meituan.qcs.r.android.aop.AppInfoProvider();
        AopHolder.a().b_3 = new AopConfig();
        AopHolder.a().g = "";
        // AOP info and error messages are forwarded unchanged to Logger.i and Logger.e with their
        // own tags.
        AopHolder.a().e = new com.meituan.qcs.android.aop.interfaces.AopLogger() {

            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void info(String tag, String message) {
                Object[] params = {tag, message};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                Logger.i(tag, message);
            }

            @Override
            public final void error(String tag, String message) {
                Object[] params = {tag, message};
                if (PatchProxy.isSupport(params, this, quickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, quickRedirect, false, "");
                    return;
                }
                Logger.e(tag, message);
            }
        };
    }

    /**
     * On API 28 and later, uses reflection to get the current ActivityThread and set its
     * mHiddenApiWarningShown field to true. Earlier versions return at once. Any reflection
     * failure is logged, and startup continues.
     */
    private void disableHiddenApiWarning() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "");
            return;
        }
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver, and the
            // instance it returns is the one whose field is set.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Logger.e("disableAPIDialog", e.getMessage());
        }
    }

    private void noOp() {
    }
}
