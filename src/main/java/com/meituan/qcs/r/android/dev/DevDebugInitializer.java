/*
 * Sets up the debug toolkit when the application starts. It marks DevConfig as debug-enabled,
 * wires a shake detector, restores the saved network environment, turns on Horn debug config for
 * several keys, attaches LBS, page and order monitors, and gives DevManager a provider of app and
 * user info. These steps fill fields of shared singletons (DevConfig, DevCoreManager, DevManager
 * and others) directly, so init has to run before code that reads them. subscribeDebugConfig
 * relies on init having set debugEnabled and does nothing if that flag is still off.
 */
package com.meituan.qcs.r.android.dev;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.DevManager;
import com.meituan.qcs.r.module.dev.DevManager$1;
import com.meituan.qcs.r.module.dev.DevManager$2;
import com.meituan.qcs.r.module.dev.DevPageMonitor;
import com.meituan.qcs.r.module.dev.DevPageMonitor$1;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.dev.core.lbs.LbsManager;
import com.meituan.qcs.r.module.dev.core.lbs.LbsManager$1;
import com.meituan.qcs.r.module.dev.core.order.OrderDevManager;
import com.meituan.qcs.r.module.dev.shake.ShakeDetector;
import com.meituan.qcs.r.module.dev.shake.ShakeDetector$1;
import com.meituan.qcs.r.module.knb.api.IEnvironmentService;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.navigation.NavigationManager;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开发调试工具包初始化
 */
public final class DevDebugInitializer {
    /**
     * PatchProxy hook: when isSupport returns true, the method's call is dispatched through
     * PatchProxy and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化DevMode
     *
     * @param application application
     */
    @MainThread
    public static void init(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "149f41d7a35e8e17156994a6e91fffbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "149f41d7a35e8e17156994a6e91fffbe");
            return;
        }
        DevConfig devConfig = DevConfig.getInstance();
        // Fallback environment for when nothing is saved. If fromOrdinal yields null, RELEASE is
        // used instead further down.
        NetEnvironment defaultEnvironment = NetEnvironment.fromOrdinal(3);
        // Answers DevManager's questions about the app and the current user. Every getter except
        // getAppName reads live singletons, so the answers reflect state at the time of the query,
        // not at init.
        DevManager.DevInfoProvider infoProvider = new DevManager.DevInfoProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public final String getAppName() {
                return "roc";
            }

            @Override
            @Nullable
            public final String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ff0cfa325fefeef415e4eb00fae4b0b", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ff0cfa325fefeef415e4eb00fae4b0b");
                }
                return UserManager.getInstance().getUser().getUserId();
            }

            @Override
            @Nullable
            public final String getLocationId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c190ddcc1c94666fd1b77588b481a94d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c190ddcc1c94666fd1b77588b481a94d");
                } else if (LocationManager2.getInstance().getCityInfo() == null) {
                    return "-1";
                } else {
                    return LocationManager2.getInstance().getCityInfo().getCityId();
                }
            }

            @Override
            @NonNull
            public final String getDeviceInfo() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "baf12f98cb065e86328a13dedf06fb96", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "baf12f98cb065e86328a13dedf06fb96");
                }
                return DeviceInfoUtils.getDeviceInfo();
            }

            @Override
            @NonNull
            public final String getUserPhone() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "986884c679ef7d3e8c31f8b10d65030f", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "986884c679ef7d3e8c31f8b10d65030f");
                }
                return UserManager.getInstance().getUser().getPhone();
            }

            @Override
            @NonNull
            public final String getUserRole() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e0a384a3d07fb3d3c2719ba76ada88cf", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e0a384a3d07fb3d3c2719ba76ada88cf");
                }
                // The role code is turned into text with String.valueOf, so a code of 2 is
                // reported as "2".
                return String.valueOf(UserManager.getInstance().getUser().getRoleCode());
            }
        };
        // Set first, so any later check of DevConfig, including subscribeDebugConfig, sees debug
        // mode as on.
        devConfig.debugEnabled = true;
        devConfig.hornKey = "qcsr_all";
        final Context applicationContext = application.getApplicationContext();
        ShakeDetector shakeDetector = ShakeDetector.getInstance();
        // ShakeDetector's fields are assigned directly. Without a sensor service, the detector
        // gets no sensor and no activity listener.
        shakeDetector.context = applicationContext.getApplicationContext();
        shakeDetector.sensorManager = (SensorManager) applicationContext.getSystemService("sensor");
        if (shakeDetector.sensorManager != null) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER. The detector's ShakeDetector$1 listener is then
            // attached through ActivityTracker.
            shakeDetector.sensor = shakeDetector.sensorManager.getDefaultSensor(1);
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            activityTracker.addListener(new ShakeDetector$1(shakeDetector));
        }
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        // Mode 0 is Context.MODE_PRIVATE. The "debug" file keeps the chosen environment name under
        // "environment_type".
        devCoreManager.prefs = applicationContext.getApplicationContext().getSharedPreferences("debug", 0);
        NetEnvironment netEnvironment = defaultEnvironment == null ? NetEnvironment.RELEASE : defaultEnvironment;
        if (devCoreManager.prefs != null) {
            // The stored name is parsed with Enum.valueOf, so a saved string that matches no
            // NetEnvironment constant throws IllegalArgumentException. With nothing saved, the
            // fallback's own name round-trips, for example RELEASE becomes RELEASE.
            devCoreManager.netEnvironment = NetEnvironment.valueOf(devCoreManager.prefs.getString("environment_type", netEnvironment.name()));
        }
        IEnvironmentService iEnvironmentService = ServiceLocator.getService(IEnvironmentService.class);
        // The environment is pushed to IEnvironmentService only when ServiceLocator has one
        // registered; otherwise this step is skipped.
        if (iEnvironmentService != null) {
            iEnvironmentService.setEnvironment(devCoreManager.getCurrentEnvironment());
        }
        // Horn debug is enabled for each key with the same config from DevCoreManager.
        Horn.debug(applicationContext, "qcsr_all", DevCoreManager.getInstance().getHornConfig());
        Horn.debug(applicationContext, "qcslbspickroute", DevCoreManager.getInstance().getHornConfig());
        LbsManager lbsManager = LbsManager.getInstance();
        // LbsManager listens both to navigation events and, through LbsManager$1, to activity
        // lifecycle events.
        NavigationManager.getInstance().addListener(lbsManager);
        application.registerActivityLifecycleCallbacks(new LbsManager$1(lbsManager));
        DevPageMonitor pageMonitor = DevPageMonitor.getInstance();
        // Both name lists start with an "init" entry before the lifecycle callbacks are
        // registered.
        pageMonitor.activityNames.add("init");
        pageMonitor.fragmentNames.add("init");
        application.registerActivityLifecycleCallbacks(new DevPageMonitor$1(pageMonitor));
        OrderDevManager orderDevManager = OrderDevManager.getInstance();
        // OrderDevManager is registered only for orders of type TYPE_ON_GOING.
        OngoingOrderManager.getInstance().addListener(orderDevManager, OrderType.TYPE_ON_GOING);
        DevManager devManager = DevManager.getInstance();
        // DevManager receives the application context and the info provider built above.
        devManager.appContext = applicationContext.getApplicationContext();
        devManager.infoProvider = infoProvider;
        // Horn debug is switched on for both package-type keys before DevManager subscribes to
        // those same keys.
        Horn.debug(applicationContext, "all_package_types", DevCoreManager.getInstance().getHornConfig());
        Horn.debug(applicationContext, "qa_all_debugkit_package_types", DevCoreManager.getInstance().getHornConfig());
        devManager.subscribe(applicationContext, "qa_all_debugkit_package_types", new DevManager$1(devManager));
        devManager.subscribe(applicationContext, "all_package_types", new DevManager$2(devManager));
        // Workbench mode is on only when DevCoreManager counts at least one workbench. For
        // example, a count of 0 gives false, and the result is then logged.
        devConfig.workbenchEnabled = DevCoreManager.getInstance().getWorkbenchCount() > 0;
        Logger.log("devManager", "workbenchDev:" + devConfig.workbenchEnabled);
    }

    /**
     * 调试模式下订阅配置
     */
    public static void subscribeDebugConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "41a90209e8686aa08b7e831f531b205c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "41a90209e8686aa08b7e831f531b205c");
        } else if (DevConfig.getInstance().debugEnabled) {
            rx.Observable<com.meituan.qcs.r.module.config.model.RemoteConfig> configObservable = ConfigManager.getInstance().getObservable();
            configObservable.subscribe(new DevDebugInitializer$2());
        }
    }
}
