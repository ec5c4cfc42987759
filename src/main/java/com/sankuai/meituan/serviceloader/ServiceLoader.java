/*
 * Maps an interface's fully qualified name to a table of named implementation class names, and
 * creates instances of those classes by reflection on request. loadServiceMap fills the shared
 * static serviceMap once, from a table written into the code or, if that leaves it empty, from a
 * text asset, and then sets the initialized flag; the other entry points call it lazily while the
 * flag is still false. loadServices and loadServicesWithTimeout look up the entry for the
 * requested class's name, optionally narrow it to one key, and build each listed class through
 * createInstance2, passing failures to the shared ErrorListener. The async variants run those
 * lookups on lazily started handler threads and post the resulting list to a Handler made on the
 * calling thread. setNotified wakes loadServicesWithTimeout callers that are waiting to retry
 * classes that failed to load.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static and shared by every caller. loadServiceMap, loadServicesAsync and
 * loadServicesAsyncWithTimeout are synchronized on ServiceLoader.class, but the lookup paths read
 * serviceMap and the volatile flags without that lock, so they depend on loadServiceMap having
 * finished before they use the map. Every public method except isInitialized first offers the call
 * to PatchProxy and skips its own body when PatchProxy takes it.
 */
public class ServiceLoader {
    /**
     * Handed to PatchProxy at the top of each patched method; PatchProxy decides from it, together
     * with the method's signature string, whether the body that follows is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Asset file read by the fallback branch of loadServiceMap, relative to the assets root. Each
     * line holds one interface and its keyed implementations, in the format given just before that
     * branch.
     */
    private static final String ASSETS_PATH = "serviceloader/services";
    /**
     * Application context used for asset access and as the class loader source in loadServices and
     * loadServicesWithTimeout. It is set by setContext, initAsync and every loadServiceMap call
     * that gets past the initialized check, so it must be set before any lazy load can work.
     */
    private static Context appContext;
    /**
     * Receives every error this class reports, from whichever thread hit it, including the
     * service_loader threads. Each call to loadServiceMap replaces it, even when that call returns
     * early because loading already succeeded.
     */
    private static ErrorListener errorListener;
    /**
     * Becomes true only after loadServiceMap succeeds by either route; a failed asset read sets it
     * back to false so that the next lookup tries again. Volatile so lock-free readers such as
     * isInitialized and loadServices see the update.
     */
    private static volatile boolean initialized;
    /**
     * Counts the loadServiceMap calls that actually attempted a load, and is written into the
     * error messages so separate failures can be told apart.
     */
    private static int initAttempts;
    private static final int LEVEL_HIGH = 2;
    private static final int LEVEL_LOW = 1;
    /**
     * Interface name to an inner map of key to implementation class name. Lookups use
     * cls.getName(), so an outer key must be the exact binary name of the requested type.
     */
    private static Map<String, Map<String, String>> serviceMap;
    /**
     * Handler and thread used only by loadServicesAsyncWithTimeout; kept apart from the pair below
     * so that a request waiting on waitLock does not hold up plain async loads.
     */
    private static Handler delayedHandler;
    private static HandlerThread delayedThread;
    /**
     * Handler and thread used only by loadServicesAsync; created on first use and kept for the
     * life of the process.
     */
    private static Handler serviceHandler;
    private static HandlerThread serviceThread;
    /**
     * Monitor on which loadServicesWithTimeout waits and through which setNotified wakes it;
     * notified is always checked under this lock before waiting.
     */
    private static Object waitLock = new Object();
    /**
     * Set by setNotified. While false, loadServicesWithTimeout waits and retries its failed
     * classes; once true, it neither waits nor retries.
     */
    private static volatile boolean notified;

    /**
     * Callback for load and instantiation failures; the Throwable passed is a RuntimeException
     * whose cause, when present, is the original error.
     */
    public interface ErrorListener {
        void onError(Throwable th);
    }

    /**
     * Receives the list built by an async load. onLoaded runs on the looper of the thread that
     * requested the load, and the list may be empty but is never null.
     */
    public interface ServiceCallback<T> {
        void onLoaded(List<T> list);
    }

    /**
     * Volatile read with no side effects; it does not trigger a load.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Stores the application context so that later lazy loads can run; a null context, or one
     * whose application context is null, is ignored and the previous value kept.
     */
    public static void setContext(Context context) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this method, the call is forwarded through
        // accessDispatch and the body below is skipped; the same check opens every patched method
        // here.
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "165cc1a3836df12e26169154d7470400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "165cc1a3836df12e26169154d7470400");
        } else if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Map<String, Map<String, String>> getServiceMap() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "edfb321d40ec0084bb24441f2f61300a", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "edfb321d40ec0084bb24441f2f61300a");
        }
        // Lazy load happens only if a context is known; otherwise the current map, possibly null,
        // is copied as is. The result is copied outside any lock, so a concurrent load can be seen
        // half done.
        if (!initialized && appContext != null) {
            loadServiceMap(appContext, errorListener);
        }
        // Returns a copy so callers cannot modify the loaded map
        Map hashMap = new HashMap();
        // Copies two levels deep: a new outer map and a new inner map per interface, with a null
        // inner map turned into an empty one. Class name strings are shared, which is harmless
        // because strings are immutable, so changes to the result never reach serviceMap.
        if (!(serviceMap == null || serviceMap.isEmpty())) {
            for (Map.Entry entry : serviceMap.entrySet()) {
                Map hashMap2 = new HashMap();
                if (entry.getValue() != null) {
                    hashMap2.putAll((Map) entry.getValue());
                }
                hashMap.put(entry.getKey(), hashMap2);
            }
        }
        return hashMap;
    }

    /**
     * Starts loading on a new background thread and returns at once. Each call starts another
     * thread, though later calls return early inside loadServiceMap once loading has succeeded.
     */
    public static void initAsync(final Context context, final ErrorListener errorListener) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, errorListener}, null, redirect, true, "81916dbbca4af1ac485d6b68e16b2135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, errorListener}, null, redirect, true, "81916dbbca4af1ac485d6b68e16b2135");
            return;
        }
        // Set on the calling thread before the thread starts, so a lookup that runs before the
        // background load begins can still load lazily with this context instead of finding
        // appContext unset.
        appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b97e7d3104291bbc839ba1243a82d198", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b97e7d3104291bbc839ba1243a82d198");
                    return;
                }
                // loadServiceMap is synchronized on the class, so a lookup on another thread that
                // finds initialized still false blocks on the same lock and then returns early
                // once this load finishes.
                ServiceLoader.loadServiceMap(context, errorListener);
            }
        }).start();
    }

    /**
     * Loads the registry once per process. The inserted table is tried first; only if serviceMap
     * is still null or empty afterwards is the asset file parsed. Both routes report failures to
     * the listener rather than throwing, apart from what happens before the try blocks.
     */
    public static synchronized void loadServiceMap(Context context, ErrorListener listener) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, listener}, null, redirect, true, "282d536d8fc59b3c6167afa55c6bc9e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, null, redirect, true, "282d536d8fc59b3c6167afa55c6bc9e3");
            return;
        }
        // Assigned before the initialized check, so every call, including the lazy calls made by
        // lookups with the current listener, replaces it; passing null turns error reporting off.
        errorListener = listener;
        if (initialized) {
            return;
        }
        // Replaces the stored context with the one given, so the asset fallback and later lookups
        // use the context of the most recent attempt.
        appContext = context.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        // Only attempts that get past the initialized check are counted; a first failed attempt
        // reports 1, the next 2, and so on.
        initAttempts++;
        // Empties the previous map before it is replaced, so any reader still holding a reference
        // to it sees it emptied rather than stale.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            serviceMap.clear();
        }
        try {
            // The table is built straight into the shared field. If an exception stops it partway,
            // the entries put so far stay in place, the map is non-empty, and the success branch
            // below still marks loading done with that partial table.
            serviceMap = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            // Each inner map binds a key, which a caller can pass to pick one implementation, to
            // the class name to instantiate; the outer key is the interface name matched against
            // cls.getName().
            map.put("CatCodeInterceptor", "com.meituan.qcs.r.android.network.interceptors.CatCodeInterceptor");
            serviceMap.put("com.dianping.nvnetwork.RxInterceptor", map);
            Map<String, String> map1 = new HashMap<>();
            // An interface can have many implementations. Here the keys are bridge method names,
            // so passing one of them as key returns just that handler, while an empty key returns
            // all eleven.
            map1.put("meituan.bindQQ", "com.meituan.passport.oauthlogin.jsbridge.QQBindJSHandler");
            map1.put("meituan.bindWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatBindJSHandler");
            map1.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
            map1.put("meituan.getWXAccessToken", "com.meituan.passport.oauthlogin.jsbridge.WechatBaseDataJSHandler");
            map1.put("meituan.loginByQQ", "com.meituan.passport.oauthlogin.jsbridge.QQLoginJSHandler");
            map1.put("meituan.loginByWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatLoginJSHandler");
            map1.put("meituan.updateWeixinAvatar", "com.meituan.passport.oauthlogin.jsbridge.WechatUpdateAvatarHandler");
            map1.put("qcsr.chooseImage", "com.meituan.qcs.r.module.knb.jshandlers.QcsrChooseImageJsHandler");
            map1.put("qcsr.openSessionDetail", "com.meituan.qcs.r.module.im.inner.handler.OpenImDetailJsHandler");
            map1.put("qcsr.openYodaConfirm", "com.meituan.qcs.r.module.face.yoda.QcsrOpenYodaJsHandler");
            map1.put("qcsr.selectChangeCity", "com.meituan.qcs.r.module.homepage.provider.SelectChangeCityJsHandler");
            serviceMap.put("com.dianping.titans.js.jshandler.BaseJsHandler", map1);
            Map<String, String> map2 = new HashMap<>();
            map2.put("CameraHookImpl", "com.meituan.qcs.r.android.moduleconfig.camera.CameraHookImpl");
            serviceMap.put("com.google.android.cameraview.hook.ICameraHook", map2);
            Map<String, String> map3 = new HashMap<>();
            map3.put("passport.oauthlogin", "com.meituan.passport.oauthlogin.moduleinterface.OAuthModuleInterface");
            serviceMap.put("com.meituan.passport.interfaces.OAuthProvider", map3);
            Map<String, String> map4 = new HashMap<>();
            map4.put("QcsCameraConfigImpl", "com.meituan.qcs.r.android.moduleconfig.camera.QcsCameraConfigImpl");
            serviceMap.put("com.meituan.qcs.android.camera.ICameraConfig", map4);
            Map<String, String> map5 = new HashMap<>();
            map5.put("InitPlayerImpl", "com.meituan.qcs.r.android.sound.impl.InitPlayerImpl");
            serviceMap.put("com.meituan.qcs.android.voice.base.business.InitPlayerListener", map5);
            Map<String, String> map6 = new HashMap<>();
            map6.put("BdIndicator", "com.meituan.qcs.r.android.sound.impl.BdIndicator");
            map6.put("MtIndicator", "com.meituan.qcs.r.android.sound.impl.MtIndicator");
            serviceMap.put("com.meituan.qcs.android.voice.base.business.switchmeituan.ISwitchIndicator", map6);
            Map<String, String> map7 = new HashMap<>();
            map7.put("OrderRealHookImpl", "com.meituan.qcs.r.module.homepage.ccfinishorder.OrderRealTimerHookImpl");
            serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderRealTimerHook", map7);
            Map<String, String> map8 = new HashMap<>();
            map8.put("CancelOrderPushConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.CancelOrderPushConfigImpl");
            serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderSourceConfig", map8);
            Map<String, String> map9 = new HashMap<>();
            map9.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.feedback.impl.ActivityRouterImp");
            serviceMap.put("com.meituan.qcs.r.android.module.feedback.api.IActivityRouter", map9);
            Map<String, String> map10 = new HashMap<>();
            map10.put("SettingHookConfigImpl", "com.meituan.qcs.r.android.moduleconfig.setting.SettingHookConfigImpl");
            serviceMap.put("com.meituan.qcs.r.android.module.setting.ISettingHookConfig", map10);
            Map<String, String> map11 = new HashMap<>();
            map11.put("SettingsRouterImpl", "com.meituan.qcs.r.android.module.setting.impl.SettingsRouterImpl");
            serviceMap.put("com.meituan.qcs.r.android.module.setting.api.ISettingRouter", map11);
            Map<String, String> map12 = new HashMap<>();
            // Keys only need to be unique within one interface, so the same key can appear under
            // several interfaces with different classes.
            map12.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.share.ShareActivityImpl");
            serviceMap.put("com.meituan.qcs.r.android.module.share.api.IShareActivityRouter", map12);
            Map<String, String> map13 = new HashMap<>();
            map13.put("SosRouter", "com.meituan.qcs.r.android.module.sos.impl.SosRouter");
            serviceMap.put("com.meituan.qcs.r.android.module.sos.api.ISosRouter", map13);
            Map<String, String> map14 = new HashMap<>();
            map14.put("SosConfigImpl", "com.meituan.qcs.r.android.moduleconfig.sos.SosConfigImpl");
            serviceMap.put("com.meituan.qcs.r.android.module.sos.api.SosConfig", map14);
            Map<String, String> map15 = new HashMap<>();
            map15.put("NewOrderRequestConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderRequestConfigImpl");
            serviceMap.put("com.meituan.qcs.r.android.neworder.datasource.request.NewOrderRequestConfig", map15);
            Map<String, String> map16 = new HashMap<>();
            map16.put("OrderServiceForLocation", "com.meituan.qcs.r.android.moduleconfig.location.OrderServiceForLocation");
            serviceMap.put("com.meituan.qcs.rider.location.IOrderCenterService", map16);
            Map<String, String> map17 = new HashMap<>();
            map17.put("OnCommonLocationSuccessReportImpl", "com.meituan.qcs.r.android.moduleconfig.location.OnCommonLocationSuccessReportImpl");
            serviceMap.put("com.meituan.qcs.r.location.OnCommonLocationSuccessReporter", map17);
            Map<String, String> map18 = new HashMap<>();
            map18.put("OrderCancelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.OrderCancelConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.cancelorder.ICancelOrderModuleConfig", map18);
            Map<String, String> map19 = new HashMap<>();
            map19.put("CancelOrderFlutterServiceImpl", "com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderFlutterService", map19);
            Map<String, String> map20 = new HashMap<>();
            map20.put("ICancelOrderRouterImpl", "com.meituan.qcs.r.module.cancelorder.ICancelOrderRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter", map20);
            Map<String, String> map21 = new HashMap<>();
            map21.put("ILbsConfigImpl", "com.meituan.qcs.r.android.horn.ILbsConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.config.communication.ILbsConfig", map21);
            Map<String, String> map22 = new HashMap<>();
            map22.put("DetectionPollingHolder", "com.meituan.qcs.r.module.detection.polling.DetectionPollingHolder");
            serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionPollingService", map22);
            Map<String, String> map23 = new HashMap<>();
            map23.put("DetectionRouterImpl", "com.meituan.qcs.r.module.detection.impl.DetectionRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionRouter", map23);
            Map<String, String> map24 = new HashMap<>();
            map24.put("IDetectionModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.detection.IDetectionModuleConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.detection.config.IDetectionModuleConfig", map24);
            Map<String, String> map25 = new HashMap<>();
            map25.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevConfig", map25);
            Map<String, String> map26 = new HashMap<>();
            // Key and class name are independent strings; a lookup by key must use the key as
            // written, not the class's simple name.
            map26.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevDataImpl");
            serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevData", map26);
            Map<String, String> map27 = new HashMap<>();
            map27.put("DevRouterImpl", "com.meituan.qcs.r.module.dev.DevRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevRouter", map27);
            Map<String, String> map28 = new HashMap<>();
            map28.put("PushFakeFacadeImpl", "com.meituan.qcs.r.android.dev.PushFakeFacadeImpl");
            serviceMap.put("com.meituan.qcs.r.module.dev.api.IFakePushFacade", map28);
            Map<String, String> map29 = new HashMap<>();
            map29.put("ILbsDebugConfigImpl", "com.meituan.qcs.r.module.dev.core.lbs.ILbsDebugConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.dev.api.ILbsDebugConfig", map29);
            Map<String, String> map30 = new HashMap<>();
            map30.put("DayNightManagerImpl", "com.meituan.module_day_night.DayNightManagerImpl");
            serviceMap.put("com.meituan.qcs.r.module.dn.api.DayNightManager", map30);
            Map<String, String> mapEvaluationRouter = new HashMap<>();
            mapEvaluationRouter.put("EvaluationRouterImpl", "com.meituan.qcs.r.module.evaluation.impl.EvaluationRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.evaluation.api.EvaluationRouter", mapEvaluationRouter);
            Map<String, String> mapEvaluationView = new HashMap<>();
            mapEvaluationView.put("EvaluationViewImpl", "com.meituan.qcs.r.module.evaluation.impl.EvaluationViewImpl");
            serviceMap.put("com.meituan.qcs.r.module.evaluation.api.EvaluationView", mapEvaluationView);
            Map<String, String> mapEvaluationConfig = new HashMap<>();
            mapEvaluationConfig.put("EvaluationConfigImpl", "com.meituan.qcs.r.android.moduleconfig.evaluation.EvaluationConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.evaluation.IEvaluationConfig", mapEvaluationConfig);
            Map<String, String> mapHistoryRouter = new HashMap<>();
            mapHistoryRouter.put("HistoryRouterImpl", "com.meituan.qcs.r.module.history.impl.HistoryRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.history.api.HistoryRouter", mapHistoryRouter);
            Map<String, String> map31 = new HashMap<>();
            map31.put("FaceMtDetectActivityRouter", "com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter");
            map31.put("FacePlusDetectActivityRouter", "com.meituan.qcs.r.module.face.plus.util.FacePlusDetectActivityRouter");
            serviceMap.put("com.meituan.qcs.r.module.face.api.FaceActivityRouter", map31);
            Map<String, String> map32 = new HashMap<>();
            map32.put("FaceFunctionProviderImpl", "com.meituan.qcs.r.android.moduleconfig.face.FaceFunctionProviderImpl");
            serviceMap.put("com.meituan.qcs.r.module.face.api.IFaceFunctionProvider", map32);
            Map<String, String> map33 = new HashMap<>();
            map33.put("FlutterBridgeImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterBridgeImpl");
            serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterBridge", map33);
            Map<String, String> map34 = new HashMap<>();
            map34.put("FlutterRouterImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterRouter", map34);
            Map<String, String> map35 = new HashMap<>();
            map35.put("QcsrFlutterHookImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.QcsrFlutterHookImpl");
            serviceMap.put("com.meituan.qcs.r.module.flutter.inter.IFlutterHook", map35);
            Map<String, String> map36 = new HashMap<>();
            map36.put("AgreementLegalImpl", "com.meituan.qcs.r.android.general.AgreementLegalImpl");
            serviceMap.put("com.meituan.qcs.r.module.general.api.IAgreementLegalRouter", map36);
            Map<String, String> map37 = new HashMap<>();
            map37.put("FlavorImpl", "com.meituan.qcs.r.android.general.FlavorImpl");
            serviceMap.put("com.meituan.qcs.r.module.general.api.flavor.IFlavor", map37);
            Map<String, String> map38 = new HashMap<>();
            map38.put("HomePageModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.HomePageModuleConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.IHomePageConfig", map38);
            Map<String, String> map39 = new HashMap<>();
            map39.put("AgreementLegalImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.AgreementLegalImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IAgreementLegal", map39);
            Map<String, String> map40 = new HashMap<>();
            map40.put("WorkBenchPermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchPermissionImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IApplyPermission", map40);
            Map<String, String> map41 = new HashMap<>();
            map41.put("BaseUrlConfigImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.BaseUrlConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IBaseWebUrl", map41);
            Map<String, String> map42 = new HashMap<>();
            map42.put("ConfigModuleCacheImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.ConfigModuleCacheImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IConfigModuleCache", map42);
            Map<String, String> map43 = new HashMap<>();
            map43.put("GuidePermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.GuidePermissionImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IGuidePermission", map43);
            Map<String, String> map44 = new HashMap<>();
            map44.put("HomePageFlutterServiceImpl", "com.meituan.qcs.r.module.homepage.homeflutterservicepl.HomePageFlutterServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService", map44);
            Map<String, String> map45 = new HashMap<>();
            map45.put("WorkBenchMsgImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchMsgImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageMessage", map45);
            Map<String, String> map46 = new HashMap<>();
            map46.put("MainPermissionLifeObserver", "com.meituan.qcs.r.module.homepage.permission.MainPermissionLifeObserver");
            map46.put("QcsMainActivityLifeObserver", "com.meituan.qcs.r.android.moduleconfig.homepage.QcsMainActivityLifeObserver");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver", map46);
            Map<String, String> map47 = new HashMap<>();
            map47.put("MainActivityRouterImp", "com.meituan.qcs.r.module.homepage.MainActivityRouterImp");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityRouter", map47);
            Map<String, String> map48 = new HashMap<>();
            map48.put("OilCzbRouterImpl", "com.meituan.qcs.r.module.homepage.oil.OilCzbRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IOilCzbRouter", map48);
            Map<String, String> map49 = new HashMap<>();
            map49.put("VersionUpdateImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.VersionUpdateImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.IVersionUpdateFlutter", map49);
            Map<String, String> map50 = new HashMap<>();
            map50.put("MainActivityConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.MainActivityConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.MainActivityConfig", map50);
            Map<String, String> map51 = new HashMap<>();
            map51.put("QcsrCommonPushData", "com.meituan.qcs.r.plugins.data.impl.QcsrCommonPushData");
            serviceMap.put("com.meituan.qcs.r.module.homepage.api.listener.IReceiveMessageListener", map51);
            Map<String, String> map52 = new HashMap<>();
            map52.put("HomePageUrlImpl", "com.meituan.qcs.r.android.general.HomePageUrlImpl");
            serviceMap.put("com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl", map52);
            Map<String, String> map53 = new HashMap<>();
            map53.put("HomePageFingerProintHook", "com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization.HomePageFingerProintHook");
            serviceMap.put("com.meituan.qcs.r.module.homepage.interfaces.IMTFingerPrint", map53);
            Map<String, String> map54 = new HashMap<>();
            map54.put("IDriverSessionListImpl", "com.meituan.qcs.r.module.im.imservicepl.IDriverSessionListImpl");
            serviceMap.put("com.meituan.qcs.r.module.im.api.IDriverSessionList", map54);
            Map<String, String> map55 = new HashMap<>();
            map55.put("IMClientServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.IMClientServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.im.api.IMClientService", map55);
            Map<String, String> map56 = new HashMap<>();
            map56.put("ImServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.ImServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.im.api.IMService", map56);
            Map<String, String> map57 = new HashMap<>();
            map57.put("IMConfigService", "com.meituan.qcs.r.android.moduleconfig.im.IMConfigService");
            serviceMap.put("com.meituan.qcs.r.module.im.inner.IIMConfig", map57);
            Map<String, String> map58 = new HashMap<>();
            map58.put("QcsKnbCatImpl", "com.meituan.qcs.r.android.moduleconfig.knb.QcsKnbCatImpl");
            serviceMap.put("com.meituan.qcs.r.module.knb.ICatReport", map58);
            Map<String, String> map59 = new HashMap<>();
            map59.put("KnbConfigImpl", "com.meituan.qcs.r.android.moduleconfig.knb.KnbConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.knb.IKnbConfig", map59);
            Map<String, String> map60 = new HashMap<>();
            map60.put("RouterDispatcherImpl", "com.meituan.qcs.r.android.moduleconfig.schema.RouterDispatcherImpl");
            serviceMap.put("com.meituan.qcs.r.module.knb.IRouterDispatcher", map60);
            Map<String, String> map61 = new HashMap<>();
            map61.put("EnvironmentServiceImp", "com.meituan.qcs.r.module.knb.EnvironmentServiceImp");
            serviceMap.put("com.meituan.qcs.r.module.knb.api.IEnvironmentService", map61);
            Map<String, String> map62 = new HashMap<>();
            map62.put("WebViewServiceImp", "com.meituan.qcs.r.module.knb.WebViewServiceImp");
            serviceMap.put("com.meituan.qcs.r.module.knb.api.IWebViewService", map62);
            Map<String, String> map63 = new HashMap<>();
            // Here too the key differs from the implementing class's simple name, so
            // loadServices(cls, "LoginModuleImpl") is the call that reaches this class.
            map63.put("LoginModuleImpl", "com.meituan.qcs.r.module.login.impl.LoginModuleInstance");
            serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginModule", map63);
            Map<String, String> map64 = new HashMap<>();
            map64.put("LoginRouterImpl", "com.meituan.qcs.r.module.login.impl.LoginRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter", map64);
            Map<String, String> map65 = new HashMap<>();
            map65.put("LoginServiceImpl", "com.meituan.qcs.r.module.login.impl.LoginServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginService", map65);
            Map<String, String> map66 = new HashMap<>();
            map66.put("NavigationRouterImpl", "com.meituan.qcs.r.module.navigation.page.NavigationRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.navigation.page.api.INavigationRouter", map66);
            Map<String, String> map67 = new HashMap<>();
            map67.put("PushModelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.push.PushModelConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.push.IPushModuleConfig", map67);
            Map<String, String> map68 = new HashMap<>();
            map68.put("SearchPoiRouterImpl", "com.meituan.qcs.r.module.searchpoi.SearchPoiRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter", map68);
            Map<String, String> map69 = new HashMap<>();
            map69.put("SplashConfigImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.splash.SplashConfig", map69);
            Map<String, String> map70 = new HashMap<>();
            map70.put("SplashLifeObserverImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashLifeObserverImpl");
            serviceMap.put("com.meituan.qcs.r.module.splash.api.ISplashLifeObserver", map70);
            Map<String, String> map71 = new HashMap<>();
            map71.put("SplashRouterImpl", "com.meituan.qcs.r.module.splash.routerimpl.SplashRouterImpl");
            serviceMap.put("com.meituan.qcs.r.module.splash.api.SplashRouter", map71);
            Map<String, String> map72 = new HashMap<>();
            map72.put("UgcReportWebService", "com.meituan.qcs.r.android.moduleconfig.ugcreport.UgcReportWebService");
            serviceMap.put("com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService", map72);
            Map<String, String> map73 = new HashMap<>();
            map73.put("UgcReportRouter", "com.meituan.qcs.r.module.ugcreport.UgcReportRouter");
            serviceMap.put("com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter", map73);
            Map<String, String> map74 = new HashMap<>();
            map74.put("VersionUpdateServiceImpl", "com.meituan.qcs.r.module.update.defaultimpl.VersionUpdateServiceImpl");
            serviceMap.put("com.meituan.qcs.r.module.update.api.IVersionUpdateService", map74);
            Map<String, String> map75 = new HashMap<>();
            map75.put("WorkSettingRouter", "com.meituan.qcs.r.module.worksetting.WorkSettingRouter");
            serviceMap.put("com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter", map75);
            Map<String, String> map76 = new HashMap<>();
            map76.put("WorkSettingModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.worksetting.WorkSettingModuleConfigImpl");
            serviceMap.put("com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig", map76);
            Map<String, String> map77 = new HashMap<>();
            map77.put("VirtualTelServiceImpl", "com.meituan.qcs.r.moudle.virtualtelprotect.impl.VirtualTelServiceImpl");
            serviceMap.put("com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService", map77);
            Map<String, String> map78 = new HashMap<>();
            map78.put("NaviAideFactoryProxy", "com.meituan.qcs.r.navigation.NaviAideFactoryProxy");
            serviceMap.put("com.meituan.qcs.r.navigation.NaviAideFactory", map78);
            Map<String, String> map79 = new HashMap<>();
            map79.put("FlutterNaviSupportImpl", "com.meituan.qcs.r.navigation.routechoose.FlutterNaviSupportImpl");
            serviceMap.put("com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport", map79);
            Map<String, String> map80 = new HashMap<>();
            map80.put("NewOrderConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderConfigImpl");
            serviceMap.put("com.meituan.qcs.r.neworder.NewOrderConfig", map80);
            Map<String, String> map81 = new HashMap<>();
            // Callers that select by key must pass this exact string; any other spelling finds
            // nothing and yields an empty list.
            map81.put("AssignOrderRoutejsonconvertr", "com.meituan.qcs.r.neworder.assign.AssignOrderRouter");
            serviceMap.put("com.meituan.qcs.r.neworder.api.IAssignOrderRouter", map81);
            Map<String, String> map82 = new HashMap<>();
            map82.put("GrabOrderRouter", "com.meituan.qcs.r.neworder.grab.GrabOrderRouter");
            serviceMap.put("com.meituan.qcs.r.neworder.api.IGrabOrderRouter", map82);
            Map<String, String> map83 = new HashMap<>();
            map83.put("INewOrderPushServiceImpl", "com.meituan.qcs.r.neworder.flutterservice.INewOrderPushServiceImpl");
            serviceMap.put("com.meituan.qcs.r.neworder.api.INewOrderPushService", map83);
            Map<String, String> map84 = new HashMap<>();
            map84.put("OnRoadRouterImpl", "com.meituan.qcs.r.module.onroad.OnRoadRouterImpl");
            serviceMap.put("com.meituan.qcs.r.onroad.api.IOnRoadRouter", map84);
            Map<String, String> map85 = new HashMap<>();
            map85.put("FlutterMtRiskImpl", "com.meituan.qcs.r.android.fingerprint.FlutterMtRiskImpl");
            serviceMap.put("com.meituan.qcs.r.plugins.inter.IFlutterMtRisk", map85);
            Map<String, String> map86 = new HashMap<>();
            map86.put("SchemaConfigImpl", "com.meituan.qcs.r.android.moduleconfig.schema.SchemaConfigImpl");
            serviceMap.put("com.meituan.qcs.r.schema.config.ISchemeConfig", map86);
            Map<String, String> map87 = new HashMap<>();
            map87.put("OnRoadServiceConfigImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceConfigImpl");
            serviceMap.put("com.meituan.qcs.onroad.service.OnRoadServiceConfig", map87);
            Map<String, String> map88 = new HashMap<>();
            map88.put("OnRoadServiceReportImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceReportImpl");
            serviceMap.put("com.meituan.qcs.r.service.OnRoadServiceReportAdapter", map88);
            Map<String, String> map89 = new HashMap<>();
            map89.put("OnroadServiceController", "com.meituan.qcs.r.service.OnroadServiceController");
            serviceMap.put("com.meituan.qcs.r.service.api.IOnroadServiceInterface", map89);
            Map<String, String> map90 = new HashMap<>();
            // Nine implementations under one interface. With an empty key they come back in
            // HashMap iteration order, which is not insertion order and not the order shown here.
            map90.put("AuthInterceptor", "com.meituan.qcs.r.android.network.interceptors.AuthInterceptor");
            map90.put("DeviceSecurityInterceptor", "com.meituan.qcs.r.android.network.interceptors.DeviceSecurityInterceptor");
            map90.put("QcsAopInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsAopInterceptor");
            map90.put("QcsDnsMonitorInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsDnsMonitorInterceptor");
            map90.put("QcsInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsInterceptor");
            map90.put("QcsNVNetworkMockInterceptor", "com.meituan.qcs.r.module.dev.core.network.QcsNVNetworkMockInterceptor");
            map90.put("RiskInterceptor", "com.meituan.qcs.r.android.network.interceptors.RiskInterceptor");
            map90.put("SwimLaneTestEnvInterceptor", "com.meituan.qcs.r.module.dev.core.network.SwimLaneTestEnvInterceptor");
            map90.put("WsInterceptor", "com.meituan.qcs.r.android.network.interceptors.WsInterceptor");
            serviceMap.put("com.sankuai.meituan.retrofit2.Interceptor", map90);
            Map<String, String> map91 = new HashMap<>();
            map91.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
            serviceMap.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", map91);
        } catch (Throwable th) {
            // Reports the failure with the attempt count and keeps going; the emptiness check
            // below decides whether the asset fallback runs.
            if (errorListener != null) {
                errorListener.onError(new RuntimeException("ServiceLoader init error from inserted map, init time : " + initAttempts, th));
            }
            th.printStackTrace();
        }
        // Success ends the method before the asset file is touched. Only a failure before the
        // first put, which leaves the map empty, reaches the fallback.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            initialized = true;
            StringBuilder stringBuilder = new StringBuilder("init succeeded from inserted map, cost time: ");
            stringBuilder.append(System.currentTimeMillis() - currentTimeMillis);
            stringBuilder.append(" ms");
            // Returning here keeps the asset reader from adding to or overwriting entries from the
            // inserted table.
            return;
        }
        // Fallback: each asset line reads "interface:[key,impl][key,impl]..."
        try {
            // Uses appContext, which this call has just set. A missing asset or read error jumps
            // to the catch below, which reports it and leaves initialized false.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(appContext.getAssets().open(ASSETS_PATH)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // A line must contain exactly one colon; lines with none or with several are
                // skipped without error, as are lines with an empty interface name or empty entry
                // list.
                String[] parts = line.split(":");
                if (parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                    // Splits on an opening bracket, on a closing bracket followed by an opening
                    // one, or on a closing bracket. For "a.B:[k1,x.Y][k2,x.Z]" the right-hand part
                    // gives "", "k1,x.Y" and "k2,x.Z"; the leading empty piece is skipped below
                    // and Java's split drops the trailing one.
                    String[] entries = parts[1].split("\\[|\\]\\[|\\]");
                    Map<String, String> map = new HashMap<>(entries.length);
                    for (String entry : entries) {
                        if (!TextUtils.isEmpty(entry)) {
                            // Each pair needs exactly one comma and both sides non-empty,
                            // otherwise it is dropped; a repeated key within a line keeps its last
                            // value.
                            String[] pair = entry.split(",");
                            if (pair.length == 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                                map.put(pair[0], pair[1]);
                            }
                        }
                    }
                    // An interface whose entries all failed to parse is not added, so it is absent
                    // rather than mapped to an empty table.
                    if (!map.isEmpty()) {
                        // Null only if the inserted-table branch never assigned it; otherwise the
                        // empty map left by that branch is reused.
                        if (serviceMap == null) {
                            serviceMap = new HashMap<>();
                        }
                        // A later line for the same interface replaces the earlier one's whole
                        // table instead of merging with it.
                        serviceMap.put(parts[0], map);
                    }
                }
            }
            // Set even when the file yielded no usable line, so an empty or fully malformed asset
            // still counts as loaded and is not read again.
            initialized = true;
            StringBuilder stringBuilder = new StringBuilder("init succeeded from assets, cost time: ");
            stringBuilder.append(System.currentTimeMillis() - currentTimeMillis);
            stringBuilder.append(" ms");
        } catch (Throwable th) {
            if (errorListener != null) {
                errorListener.onError(new RuntimeException("ServiceLoader init error from assets, init time : " + initAttempts, th));
            }
            // Explicitly false so that the next lookup or getServiceMap call retries the whole
            // load.
            initialized = false;
        }
    }

    /**
     * Builds a fresh instance of each class registered for cls on every call; nothing is cached,
     * so two calls return different objects. With an empty key it builds all of them; with a key,
     * at most one. It never returns null.
     */
    public static <T> List<T> loadServices(Class<T> cls, String key, Object... args) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cls, key, args}, null, redirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cls, key, args}, null, redirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79");
        } else if (cls == null) {
            return Collections.emptyList();
        } else {
            // Lazy load with the stored context and listener. Because loadServiceMap uses the
            // given context directly, appContext must already be set through setContext, initAsync
            // or an earlier load.
            if (!initialized) {
                loadServiceMap(appContext, errorListener);
            }
            // An empty registry is the only missing-data case reported to the listener; an unknown
            // interface or key below returns an empty list silently.
            if (serviceMap == null || serviceMap.isEmpty()) {
                if (errorListener != null) {
                    ErrorListener listener = errorListener;
                    StringBuilder sb = new StringBuilder("load (");
                    sb.append(cls.getName());
                    sb.append(", ");
                    sb.append(key);
                    sb.append(") service error, serviceMap is empty");
                    listener.onError(new RuntimeException(sb.toString()));
                }
                return Collections.emptyList();
            }
            // Matched by binary name, so a nested interface must be registered as Outer$Inner for
            // its lookup to succeed.
            Map map = (Map) serviceMap.get(cls.getName());
            if (map == null || map.isEmpty()) {
                return Collections.emptyList();
            }
            // With a key, map.get may return null; the singleton then holds null, the emptiness
            // check in the loop skips it, and an unknown key yields an empty list.
            Collection values = TextUtils.isEmpty(key) ? map.values() : Collections.singleton(map.get(key));
            if (values == null) {
                return Collections.emptyList();
            }
            List<T> services = new ArrayList(values.size());
            // Every class is loaded through the application's class loader; a class it cannot see
            // fails in createInstance2 and is skipped.
            ClassLoader classLoader = appContext.getClassLoader();
            // The unchecked cast below does not check that the object implements cls, so a
            // mismatched registry entry only fails when the caller uses the element.
            for (String className : (Collection<String>) values) {
                Object instance;
                if (!TextUtils.isEmpty(className)) {
                    instance = createInstance2(classLoader, className, args);
                    // A failed class is left out and the rest are still returned; createInstance2
                    // has already reported why. If one of nine registered classes fails, the list
                    // holds eight.
                    if (instance == null) {
                        StringBuilder stringBuilder = new StringBuilder("load class failed, className:");
                        stringBuilder.append(className);
                    } else {
                        services.add((T) instance);
                    }
                }
            }
            return services;
        }
    }

    /**
     * Same lookup as loadServices, but classes that fail to instantiate get one retry after the
     * caller is woken by setNotified or the timeout expires. The wait blocks the calling thread
     * for up to timeout milliseconds, so this is not for the main thread.
     */
    public static <T> List<T> loadServicesWithTimeout(final Class<T> cls, final String key, final long timeout, final Object... args) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cls, key, new Long(timeout), args}, null, redirect, true, "ec21843fbd8b91821fb1b98c6204e8ec", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cls, key, new Long(timeout), args}, null, redirect, true, "ec21843fbd8b91821fb1b98c6204e8ec");
        } else if (cls == null) {
            return Collections.emptyList();
        } else {
            if (!initialized) {
                loadServiceMap(appContext, errorListener);
            }
            if (serviceMap == null || serviceMap.isEmpty()) {
                if (errorListener != null) {
                    ErrorListener listener = errorListener;
                    StringBuilder sb = new StringBuilder("load (");
                    sb.append(cls.getName());
                    sb.append(", ");
                    sb.append(key);
                    sb.append(") service error, serviceMap is empty");
                    listener.onError(new RuntimeException(sb.toString()));
                }
                return Collections.emptyList();
            }
            Map map = (Map) serviceMap.get(cls.getName());
            if (map == null || map.isEmpty()) {
                return Collections.emptyList();
            }
            // Collects class names that returned null so that they alone are retried; those that
            // succeeded are not built again.
            List failedClasses = new ArrayList();
            Collection values = TextUtils.isEmpty(key) ? map.values() : Collections.singleton(map.get(key));
            if (values == null) {
                return Collections.emptyList();
            }
            List<T> services = new ArrayList(values.size());
            ClassLoader classLoader = appContext.getClassLoader();
            for (String className : (Collection<String>) values) {
                if (!TextUtils.isEmpty(className)) {
                    Object instance = createInstance2(classLoader, className, args);
                    if (instance == null) {
                        StringBuilder stringBuilder = new StringBuilder("loadByCondition failed, class:");
                        stringBuilder.append(className);
                        failedClasses.add(className);
                    } else {
                        services.add((T) instance);
                    }
                }
            }
            // Wait until notified (or timeout) and retry the classes that failed to load
            if (!failedClasses.isEmpty() && !notified) {
                // notified is checked again under the lock because setNotified assigns it before
                // taking the lock to notify; without the second check a wake-up sent between the
                // outer check and the wait would be missed and the full timeout spent.
                synchronized (waitLock) {
                    try {
                        if (!notified) {
                            // Object.wait treats 0 as no limit, so a timeout of 0 waits until
                            // setNotified(true). A negative timeout makes wait throw, and an
                            // interrupt ends the wait; both are swallowed and the retry runs at
                            // once.
                            waitLock.wait(timeout);
                        }
                    } catch (Exception unused) {
                    }
                }
                // Runs whether the wait ended by notification or by timeout. Each class gets
                // exactly one more try, and objects created here are appended after the first-pass
                // results.
                for (String failedClass : (List<String>) failedClasses) {
                    Object retried = createInstance2(classLoader, failedClass, args);
                    StringBuilder stringBuilder = new StringBuilder("try to load failed class:");
                    stringBuilder.append(failedClass);
                    stringBuilder.append(" result:");
                    stringBuilder.append(retried != null);
                    if (retried != null) {
                        services.add((T) retried);
                    }
                }
            }
            return services;
        }
    }

    /**
     * Synchronized so that only one caller creates the shared thread and handler. The caller's
     * thread must have a Looper because the result is delivered there.
     */
    public static synchronized <T> void loadServicesAsync(final Class<T> cls, final String key, final ServiceCallback<T> serviceCallback, final Object... args) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cls, key, serviceCallback, args}, null, redirect, true, "7ba230dada64679f6933aced3ea394d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cls, key, serviceCallback, args}, null, redirect, true, "7ba230dada64679f6933aced3ea394d4");
            return;
        }
        // Checked before anything is queued, so a thread without a Looper gets an exception and no
        // load is started.
        if (Looper.myLooper() == null) {
            throw new RuntimeException("Thread lacks looper!");
        }
        if (serviceThread == null) {
            // Started once and reused; all plain async requests run one after another on this
            // single thread, in the order they were posted.
            serviceThread = new HandlerThread("service_loader");
            serviceThread.start();
        }
        if (serviceHandler == null) {
            // HandlerThread.getLooper blocks until the new thread's looper exists, so the handler
            // is bound to a running loop.
            serviceHandler = new Handler(serviceThread.getLooper());
        }
        if (serviceHandler != null) {
            // Created on the calling thread and bound to its looper, which the check above has
            // made sure exists; the callback is posted through it.
            final Handler handler = new Handler();
            serviceHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1614423425fc13e15a6f363b66e2fcdf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1614423425fc13e15a6f363b66e2fcdf");
                        return;
                    }
                    // Runs on the service_loader thread, including any lazy loadServiceMap it
                    // triggers, so the listener may be called from that thread.
                    final List loadServices = ServiceLoader.loadServices(cls, key, args);
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void run() {
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9b00c2988b5c8ba8675c5bd39ffd4169", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9b00c2988b5c8ba8675c5bd39ffd4169");
                                return;
                            }
                            // With a null callback the services are still created and then
                            // dropped.
                            if (serviceCallback != null) {
                                serviceCallback.onLoaded(loadServices);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses its own thread, separate from loadServicesAsync, because each request may sit in
     * loadServicesWithTimeout for up to the timeout; later timed requests queue behind it on this
     * thread.
     */
    public static synchronized <T> void loadServicesAsyncWithTimeout(final Class<T> cls, final String key, final ServiceCallback<T> serviceCallback, final long timeout, final Object... args) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cls, key, serviceCallback, new Long(timeout), args}, null, redirect, true, "b4ba5ebefc0c482d87c84f05d359eb4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cls, key, serviceCallback, new Long(timeout), args}, null, redirect, true, "b4ba5ebefc0c482d87c84f05d359eb4d");
            return;
        }
        if (delayedThread == null) {
            // Separate HandlerThread with the same thread name as the plain async one; the two are
            // still distinct threads with distinct queues.
            delayedThread = new HandlerThread("service_loader");
            delayedThread.start();
        }
        if (delayedHandler == null) {
            delayedHandler = new Handler(delayedThread.getLooper());
        }
        if (delayedHandler != null) {
            // Made on the calling thread: the callback runs on its looper, or on the main thread
            // when it has none.
            final Handler handler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
            delayedHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e3550e5ecbd6c66e2d0d3e089defda88", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e3550e5ecbd6c66e2d0d3e089defda88");
                        return;
                    }
                    // May wait on waitLock on the delayed thread; the calling thread is never
                    // blocked, and the callback fires only after the wait and retry end.
                    final List loadServicesWithTimeout = ServiceLoader.loadServicesWithTimeout(cls, key, timeout, args);
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void run() {
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b7a230687f783f715af543f8ba186ef9", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b7a230687f783f715af543f8ba186ef9");
                                return;
                            }
                            // Posted through the handler made on the calling thread, so the list
                            // arrives on that looper whatever thread the load ran on.
                            if (serviceCallback != null) {
                                serviceCallback.onLoaded(loadServicesWithTimeout);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Setting true wakes every thread waiting in loadServicesWithTimeout and stops later calls
     * from waiting or retrying; setting false wakes no one and lets later calls wait again.
     */
    public static void setNotified(boolean value) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, redirect, true, "1f3a64cc643851639627e660217054bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, redirect, true, "1f3a64cc643851639627e660217054bc");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("notify ");
        stringBuilder.append(value);
        // Assigned before the lock is taken; a waiter that takes the lock afterwards sees true in
        // its inner check and does not start waiting.
        notified = value;
        if (value) {
            synchronized (waitLock) {
                // notifyAll, not notify, so every waiting caller on either thread, not just one,
                // moves on to its retry.
                waitLock.notifyAll();
            }
        }
    }

    /**
     * Creates one instance of className, or returns null on failure. With no args it uses the
     * no-argument constructor; otherwise it matches public constructors against the runtime
     * classes of args, then tries again with boxed types swapped for primitives.
     */
    private static <T> T createInstance2(ClassLoader classLoader, String className, Object... args) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Object instance = null;
        if (PatchProxy.isSupport(new Object[]{classLoader, className, args}, null, redirect, true, "4cfa0fa9a69944c8dcb37634acafb2de", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{classLoader, className, args}, null, redirect, true, "4cfa0fa9a69944c8dcb37634acafb2de");
        }
        // An empty varargs array, as passed when the caller gives no extra arguments, selects the
        // no-argument path.
        int length = args.length;
        if (length == 0) {
            try {
                // Needs an accessible no-argument constructor; any failure, including a missing
                // class, is reported with the class name and leaves the result null.
                instance = classLoader.loadClass(className).newInstance();
            } catch (Throwable th) {
                ErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + className + ").createInstance() error", th));
                }
            }
        } else {
            // Parameter types are taken from each argument's runtime class, so a declared type
            // that is a supertype or interface still matches through isAssignableFrom below.
            Class[] argTypes = new Class[length];
            for (int i = 0; i < length; i++) {
                argTypes[i] = args[i].getClass();
            }
            Throwable error;
            try {
                // getConstructors lists public constructors only, so a class whose only matching
                // constructor is non-public cannot be created here.
                Constructor[] constructors = classLoader.loadClass(className).getConstructors();
                instance = null;
                for (Constructor constructor : constructors) {
                    Class[] parameterTypes = constructor.getParameterTypes();
                    // Only constructors with the same parameter count are considered; overloads
                    // with other arities are ignored.
                    if (length == parameterTypes.length) {
                        // The loop advances while each parameter accepts its argument and stops at
                        // the first mismatch; reaching the last index means every position
                        // matched. For args ("a", 5), a constructor taking (CharSequence, Integer)
                        // matches, while one taking (String, int) stops at index 1 because int is
                        // not assignable from Integer.
                        for (int j = 0; j < length && parameterTypes[j].isAssignableFrom(argTypes[j]); j++) {
                            if (j == length - 1) {
                                // Every matching constructor is invoked in turn, and the object
                                // from the last match in getConstructors order is the one kept.
                                instance = classLoader.loadClass(className).getConstructor(parameterTypes).newInstance(args);
                            }
                        }
                    }
                }
                // A first pass that finds no match without throwing leaves error null, so such a
                // failure is not reported to the listener.
                error = null;
            } catch (Throwable th) {
                error = th;
            }
            // Second pass for constructors that take primitives, which the first pass can never
            // match from boxed arguments.
            if (instance == null) {
                // Retry with primitive types for boxed arguments
                boolean hasPrimitive = false;
                for (int i = 0; i < length; i++) {
                    try {
                        // Wrapper classes expose their primitive class in a static TYPE field, so
                        // Integer gives int. Types without that field throw, which is swallowed
                        // and leaves the type unchanged. Continuing the example, [String, Integer]
                        // becomes [String, int], and the (String, int) constructor now matches.
                        Class primitiveType = (Class) argTypes[i].getField("TYPE").get(null);
                        if (primitiveType != null && primitiveType.isPrimitive()) {
                            argTypes[i] = primitiveType;
                            hasPrimitive = true;
                        }
                    } catch (Throwable unused) {
                    }
                }
                // Every boxed argument is swapped at once, so this pass only matches constructors
                // that take primitives in all of those positions; if nothing was swapped the
                // second scan is skipped.
                if (hasPrimitive) {
                    try {
                        Constructor[] constructors = classLoader.loadClass(className).getConstructors();
                        for (Constructor constructor : constructors) {
                            Class[] parameterTypes = constructor.getParameterTypes();
                            if (length == parameterTypes.length) {
                                for (int j = 0; j < length && parameterTypes[j].isAssignableFrom(argTypes[j]); j++) {
                                    if (j == length - 1) {
                                        // Constructor.newInstance unboxes each wrapper argument
                                        // into the matching primitive parameter, so the original
                                        // args array can be passed unchanged.
                                        instance = classLoader.loadClass(className).getConstructor(parameterTypes).newInstance(args);
                                    }
                                }
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
            }
            // Only an exception from the first pass is reported; second-pass failures are
            // swallowed, and the caller just receives null.
            if (instance == null) {
                ErrorListener listener = errorListener;
                if (listener != null && error != null) {
                    listener.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + className + ").createInstance() error", error));
                }
            }
        }
        return (T) instance;
    }

    /**
     * Builds a fresh serviceMap from a fixed table, replacing any map held before. Unlike
     * loadServiceMap it neither sets initialized, clears the old map, nor catches errors. A few
     * entries differ from the table in loadServiceMap, such as the class bound to the ILoginModule
     * key and the outer key for the OnRoadServiceConfig entry, so the two tables are not
     * interchangeable.
     */
    private static void initServiceMap() {
        serviceMap = new HashMap();
        Map hashMap = new HashMap();
        hashMap.put("CatCodeInterceptor", "com.meituan.qcs.r.android.network.interceptors.CatCodeInterceptor");
        serviceMap.put("com.dianping.nvnetwork.RxInterceptor", hashMap);
        Map hashMap2 = new HashMap();
        hashMap2.put("meituan.bindQQ", "com.meituan.passport.oauthlogin.jsbridge.QQBindJSHandler");
        hashMap2.put("meituan.bindWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatBindJSHandler");
        hashMap2.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
        hashMap2.put("meituan.getWXAccessToken", "com.meituan.passport.oauthlogin.jsbridge.WechatBaseDataJSHandler");
        hashMap2.put("meituan.loginByQQ", "com.meituan.passport.oauthlogin.jsbridge.QQLoginJSHandler");
        hashMap2.put("meituan.loginByWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatLoginJSHandler");
        hashMap2.put("meituan.updateWeixinAvatar", "com.meituan.passport.oauthlogin.jsbridge.WechatUpdateAvatarHandler");
        hashMap2.put("qcsr.chooseImage", "com.meituan.qcs.r.module.knb.jshandlers.QcsrChooseImageJsHandler");
        hashMap2.put("qcsr.openSessionDetail", "com.meituan.qcs.r.module.im.inner.handler.OpenImDetailJsHandler");
        hashMap2.put("qcsr.openYodaConfirm", "com.meituan.qcs.r.module.face.yoda.QcsrOpenYodaJsHandler");
        hashMap2.put("qcsr.selectChangeCity", "com.meituan.qcs.r.module.homepage.provider.SelectChangeCityJsHandler");
        serviceMap.put("com.dianping.titans.js.jshandler.BaseJsHandler", hashMap2);
        Map hashMap3 = new HashMap();
        hashMap3.put("CameraHookImpl", "com.meituan.qcs.r.android.moduleconfig.camera.CameraHookImpl");
        serviceMap.put("com.google.android.cameraview.hook.ICameraHook", hashMap3);
        Map hashMap4 = new HashMap();
        hashMap4.put("passport.oauthlogin", "com.meituan.passport.oauthlogin.moduleinterface.OAuthModuleInterface");
        serviceMap.put("com.meituan.passport.interfaces.OAuthProvider", hashMap4);
        Map hashMap5 = new HashMap();
        hashMap5.put("QcsCameraConfigImpl", "com.meituan.qcs.r.android.moduleconfig.camera.QcsCameraConfigImpl");
        serviceMap.put("com.meituan.qcs.android.camera.ICameraConfig", hashMap5);
        Map hashMap6 = new HashMap();
        hashMap6.put("InitPlayerImpl", "com.meituan.qcs.r.android.sound.impl.InitPlayerImpl");
        serviceMap.put("com.meituan.qcs.android.voice.base.business.InitPlayerListener", hashMap6);
        Map hashMap7 = new HashMap();
        hashMap7.put("BdIndicator", "com.meituan.qcs.r.android.sound.impl.BdIndicator");
        hashMap7.put("MtIndicator", "com.meituan.qcs.r.android.sound.impl.MtIndicator");
        serviceMap.put("com.meituan.qcs.android.voice.base.business.switchmeituan.ISwitchIndicator", hashMap7);
        Map hashMap8 = new HashMap();
        hashMap8.put("OrderRealHookImpl", "com.meituan.qcs.r.module.homepage.ccfinishorder.OrderRealTimerHookImpl");
        serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderRealTimerHook", hashMap8);
        Map hashMap9 = new HashMap();
        hashMap9.put("CancelOrderPushConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.CancelOrderPushConfigImpl");
        serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderSourceConfig", hashMap9);
        Map hashMap10 = new HashMap();
        hashMap10.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.feedback.impl.ActivityRouterImp");
        serviceMap.put("com.meituan.qcs.r.android.module.feedback.api.IActivityRouter", hashMap10);
        Map hashMap11 = new HashMap();
        hashMap11.put("SettingHookConfigImpl", "com.meituan.qcs.r.android.moduleconfig.setting.SettingHookConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.setting.ISettingHookConfig", hashMap11);
        Map hashMap12 = new HashMap();
        hashMap12.put("SettingsRouterImpl", "com.meituan.qcs.r.android.module.setting.impl.SettingsRouterImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.setting.api.ISettingRouter", hashMap12);
        Map hashMap13 = new HashMap();
        hashMap13.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.share.ShareActivityImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.share.api.IShareActivityRouter", hashMap13);
        Map hashMap14 = new HashMap();
        hashMap14.put("SosRouter", "com.meituan.qcs.r.android.module.sos.impl.SosRouter");
        serviceMap.put("com.meituan.qcs.r.android.module.sos.api.ISosRouter", hashMap14);
        Map hashMap15 = new HashMap();
        hashMap15.put("SosConfigImpl", "com.meituan.qcs.r.android.moduleconfig.sos.SosConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.sos.api.SosConfig", hashMap15);
        Map hashMap16 = new HashMap();
        hashMap16.put("NewOrderRequestConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderRequestConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.neworder.datasource.request.NewOrderRequestConfig", hashMap16);
        Map hashMap17 = new HashMap();
        hashMap17.put("OrderServiceForLocation", "com.meituan.qcs.r.android.moduleconfig.location.OrderServiceForLocation");
        serviceMap.put("com.meituan.qcs.r.location.IOrderCenterService", hashMap17);
        Map hashMap18 = new HashMap();
        hashMap18.put("OnCommonLocationSuccessReportImpl", "com.meituan.qcs.r.android.moduleconfig.location.OnCommonLocationSuccessReportImpl");
        serviceMap.put("com.meituan.qcs.r.location.OnCommonLocationSuccessReporter", hashMap18);
        Map hashMap19 = new HashMap();
        hashMap19.put("OrderCancelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.OrderCancelConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.ICancelOrderModuleConfig", hashMap19);
        Map hashMap20 = new HashMap();
        hashMap20.put("CancelOrderFlutterServiceImpl", "com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderFlutterService", hashMap20);
        Map hashMap21 = new HashMap();
        hashMap21.put("ICancelOrderRouterImpl", "com.meituan.qcs.r.module.cancelorder.ICancelOrderRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter", hashMap21);
        Map hashMap22 = new HashMap();
        hashMap22.put("ILbsConfigImpl", "com.meituan.qcs.r.android.horn.ILbsConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.config.communication.ILbsConfig", hashMap22);
        Map hashMap23 = new HashMap();
        hashMap23.put("DetectionPollingHolder", "com.meituan.qcs.r.module.detection.polling.DetectionPollingHolder");
        serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionPollingService", hashMap23);
        Map hashMap24 = new HashMap();
        hashMap24.put("DetectionRouterImpl", "com.meituan.qcs.r.module.detection.impl.DetectionRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionRouter", hashMap24);
        Map hashMap25 = new HashMap();
        hashMap25.put("IDetectionModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.detection.IDetectionModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.detection.config.IDetectionModuleConfig", hashMap25);
        Map hashMap26 = new HashMap();
        hashMap26.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevConfig", hashMap26);
        Map hashMap27 = new HashMap();
        hashMap27.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevDataImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevData", hashMap27);
        Map hashMap28 = new HashMap();
        hashMap28.put("DevRouterImpl", "com.meituan.qcs.r.module.dev.DevRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevRouter", hashMap28);
        Map hashMap29 = new HashMap();
        hashMap29.put("PushFakeFacadeImpl", "com.meituan.qcs.r.android.dev.PushFakeFacadeImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IFakePushFacade", hashMap29);
        Map hashMap30 = new HashMap();
        hashMap30.put("ILbsDebugConfigImpl", "com.meituan.qcs.r.module.dev.core.lbs.ILbsDebugConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.ILbsDebugConfig", hashMap30);
        Map hashMap31 = new HashMap();
        hashMap31.put("DayNightManagerImpl", "com.meituan.module_day_night.DayNightManagerImpl");
        serviceMap.put("com.meituan.qcs.r.module.dn.api.DayNightManager", hashMap31);
        Map hashMap32 = new HashMap();
        hashMap32.put("FaceMtDetectActivityRouter", "com.meituan.qcs.r.module.face.mt.util.FaceMtDetectActivityRouter");
        hashMap32.put("FacePlusDetectActivityRouter", "com.meituan.qcs.r.module.face.plus.util.FacePlusDetectActivityRouter");
        serviceMap.put("com.meituan.qcs.r.module.face.api.FaceActivityRouter", hashMap32);
        Map hashMap33 = new HashMap();
        hashMap33.put("FaceFunctionProviderImpl", "com.meituan.qcs.r.android.moduleconfig.face.FaceFunctionProviderImpl");
        serviceMap.put("com.meituan.qcs.r.module.face.api.IFaceFunctionProvider", hashMap33);
        Map hashMap34 = new HashMap();
        hashMap34.put("FlutterBridgeImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterBridgeImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterBridge", hashMap34);
        Map hashMap35 = new HashMap();
        hashMap35.put("FlutterRouterImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterRouter", hashMap35);
        Map hashMap36 = new HashMap();
        hashMap36.put("QcsrFlutterHookImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.QcsrFlutterHookImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.inter.IFlutterHook", hashMap36);
        Map hashMap37 = new HashMap();
        hashMap37.put("AgreementLegalImpl", "com.meituan.qcs.r.android.general.AgreementLegalImpl");
        serviceMap.put("com.meituan.qcs.r.module.general.api.IAgreementLegalRouter", hashMap37);
        Map hashMap38 = new HashMap();
        hashMap38.put("FlavorImpl", "com.meituan.qcs.r.android.general.FlavorImpl");
        serviceMap.put("com.meituan.qcs.r.module.general.api.flavor.IFlavor", hashMap38);
        Map hashMap39 = new HashMap();
        hashMap39.put("HomePageModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.HomePageModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.IHomePageConfig", hashMap39);
        Map hashMap40 = new HashMap();
        hashMap40.put("AgreementLegalImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.AgreementLegalImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IAgreementLegal", hashMap40);
        Map hashMap41 = new HashMap();
        hashMap41.put("WorkBenchPermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchPermissionImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IApplyPermission", hashMap41);
        Map hashMap42 = new HashMap();
        hashMap42.put("BaseUrlConfigImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.BaseUrlConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IBaseWebUrl", hashMap42);
        Map hashMap43 = new HashMap();
        hashMap43.put("ConfigModuleCacheImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.ConfigModuleCacheImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IConfigModuleCache", hashMap43);
        Map hashMap44 = new HashMap();
        hashMap44.put("GuidePermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.GuidePermissionImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IGuidePermission", hashMap44);
        Map hashMap45 = new HashMap();
        hashMap45.put("HomePageFlutterServiceImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.HomePageFlutterServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService", hashMap45);
        Map hashMap46 = new HashMap();
        hashMap46.put("WorkBenchMsgImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchMsgImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageMessage", hashMap46);
        Map hashMap47 = new HashMap();
        // This path differs from the MainPermissionLifeObserver entry in loadServiceMap; whichever
        // table is loaded decides which class is instantiated under this key.
        hashMap47.put("MainPermissionLifeObserver", "com.meituan.qcs.r.module.homepage.permission.danger.MainPermissionLifeObserver");
        hashMap47.put("QcsMainActivityLifeObserver", "com.meituan.qcs.r.android.moduleconfig.homepage.QcsMainActivityLifeObserver");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver", hashMap47);
        Map hashMap48 = new HashMap();
        hashMap48.put("MainActivityRouterImp", "com.meituan.qcs.r.module.homepage.MainActivityRouterImp");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityRouter", hashMap48);
        Map hashMap49 = new HashMap();
        hashMap49.put("OilCzbRouterImpl", "com.meituan.qcs.r.module.homepage.oil.OilCzbRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IOilCzbRouter", hashMap49);
        Map hashMap50 = new HashMap();
        hashMap50.put("VersionUpdateImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.VersionUpdateImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IVersionUpdateFlutter", hashMap50);
        Map hashMap51 = new HashMap();
        hashMap51.put("MainActivityConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.MainActivityConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.MainActivityConfig", hashMap51);
        Map hashMap52 = new HashMap();
        hashMap52.put("QcsrCommonPushData", "com.meituan.qcs.r.plugins.data.impl.QcsrCommonPushData");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.listener.IReceiveMessageListener", hashMap52);
        Map hashMap53 = new HashMap();
        hashMap53.put("HomePageUrlImpl", "com.meituan.qcs.r.android.general.HomePageUrlImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl", hashMap53);
        Map hashMap54 = new HashMap();
        hashMap54.put("HomePageFingerProintHook", "com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization.HomePageFingerProintHook");
        serviceMap.put("com.meituan.qcs.r.module.homepage.interfaces.IMTFingerPrint", hashMap54);
        Map hashMap55 = new HashMap();
        hashMap55.put("IDriverSessionListImpl", "com.meituan.qcs.r.module.im.imservicepl.IDriverSessionListImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IDriverSessionList", hashMap55);
        Map hashMap56 = new HashMap();
        hashMap56.put("IMClientServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.IMClientServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IMClientService", hashMap56);
        Map hashMap57 = new HashMap();
        hashMap57.put("ImServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.ImServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IMService", hashMap57);
        Map hashMap58 = new HashMap();
        hashMap58.put("IMConfigService", "com.meituan.qcs.r.android.moduleconfig.im.IMConfigService");
        serviceMap.put("com.meituan.qcs.r.module.im.inner.IIMConfig", hashMap58);
        Map hashMap59 = new HashMap();
        hashMap59.put("QcsKnbCatImpl", "com.meituan.qcs.r.android.moduleconfig.knb.QcsKnbCatImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.ICatReport", hashMap59);
        Map hashMap60 = new HashMap();
        hashMap60.put("KnbConfigImpl", "com.meituan.qcs.r.android.moduleconfig.knb.KnbConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.IKnbConfig", hashMap60);
        Map hashMap61 = new HashMap();
        hashMap61.put("RouterDispatcherImpl", "com.meituan.qcs.r.android.moduleconfig.schema.RouterDispatcherImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.IRouterDispatcher", hashMap61);
        Map hashMap62 = new HashMap();
        hashMap62.put("EnvironmentServiceImp", "com.meituan.qcs.r.module.knb.EnvironmentServiceImp");
        serviceMap.put("com.meituan.qcs.r.module.knb.api.IEnvironmentService", hashMap62);
        Map hashMap63 = new HashMap();
        hashMap63.put("WebViewServiceImp", "com.meituan.qcs.r.module.knb.WebViewServiceImp");
        serviceMap.put("com.meituan.qcs.r.module.knb.api.IWebViewService", hashMap63);
        Map hashMap64 = new HashMap();
        // Under this table the LoginModuleImpl key resolves to a class of that simple name,
        // whereas loadServiceMap binds the same key to a different class.
        hashMap64.put("LoginModuleImpl", "com.meituan.qcs.r.module.login.impl.LoginModuleImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginModule", hashMap64);
        Map hashMap65 = new HashMap();
        hashMap65.put("LoginRouterImpl", "com.meituan.qcs.r.module.login.impl.LoginRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter", hashMap65);
        Map hashMap66 = new HashMap();
        hashMap66.put("LoginServiceImpl", "com.meituan.qcs.r.module.login.impl.LoginServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginService", hashMap66);
        Map hashMap67 = new HashMap();
        hashMap67.put("NavigationRouterImpl", "com.meituan.qcs.r.module.navigation.page.NavigationRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.navigation.page.api.INavigationRouter", hashMap67);
        Map hashMap68 = new HashMap();
        hashMap68.put("PushModelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.push.PushModelConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.push.IPushModuleConfig", hashMap68);
        Map hashMap69 = new HashMap();
        hashMap69.put("SearchPoiRouterImpl", "com.meituan.qcs.r.module.searchpoi.SearchPoiRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter", hashMap69);
        Map hashMap70 = new HashMap();
        hashMap70.put("SplashConfigImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.SplashConfig", hashMap70);
        Map hashMap71 = new HashMap();
        hashMap71.put("SplashLifeObserverImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashLifeObserverImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.api.ISplashLifeObserver", hashMap71);
        Map hashMap72 = new HashMap();
        hashMap72.put("SplashRouterImpl", "com.meituan.qcs.r.module.splash.routerimpl.SplashRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.api.SplashRouter", hashMap72);
        Map hashMap73 = new HashMap();
        hashMap73.put("UgcReportWebService", "com.meituan.qcs.r.android.moduleconfig.ugcreport.UgcReportWebService");
        serviceMap.put("com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService", hashMap73);
        Map hashMap74 = new HashMap();
        hashMap74.put("UgcReportRouter", "com.meituan.qcs.r.module.ugcreport.UgcReportRouter");
        serviceMap.put("com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter", hashMap74);
        Map hashMap75 = new HashMap();
        hashMap75.put("VersionUpdateServiceImpl", "com.meituan.qcs.r.module.update.defaultimpl.VersionUpdateServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.update.api.IVersionUpdateService", hashMap75);
        Map hashMap76 = new HashMap();
        hashMap76.put("WorkSettingRouter", "com.meituan.qcs.r.module.worksetting.WorkSettingRouter");
        serviceMap.put("com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter", hashMap76);
        Map hashMap77 = new HashMap();
        hashMap77.put("WorkSettingModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.worksetting.WorkSettingModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig", hashMap77);
        Map hashMap78 = new HashMap();
        hashMap78.put("VirtualTelServiceImpl", "com.meituan.qcs.r.moudle.virtualtelprotect.impl.VirtualTelServiceImpl");
        serviceMap.put("com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService", hashMap78);
        Map hashMap79 = new HashMap();
        hashMap79.put("NaviAideFactoryProxy", "com.meituan.qcs.r.navigation.NaviAideFactoryProxy");
        serviceMap.put("com.meituan.qcs.r.navigation.NaviAideFactory", hashMap79);
        Map hashMap80 = new HashMap();
        hashMap80.put("FlutterNaviSupportImpl", "com.meituan.qcs.r.navigation.routechoose.FlutterNaviSupportImpl");
        serviceMap.put("com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport", hashMap80);
        Map hashMap81 = new HashMap();
        hashMap81.put("NewOrderConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderConfigImpl");
        serviceMap.put("com.meituan.qcs.r.neworder.NewOrderConfig", hashMap81);
        Map hashMap82 = new HashMap();
        hashMap82.put("AssignOrderRoutejsonconvertr", "com.meituan.qcs.r.neworder.assign.AssignOrderRouter");
        serviceMap.put("com.meituan.qcs.r.neworder.api.IAssignOrderRouter", hashMap82);
        Map hashMap83 = new HashMap();
        hashMap83.put("GrabOrderRouter", "com.meituan.qcs.r.neworder.grab.GrabOrderRouter");
        serviceMap.put("com.meituan.qcs.r.neworder.api.IGrabOrderRouter", hashMap83);
        Map hashMap84 = new HashMap();
        hashMap84.put("INewOrderPushServiceImpl", "com.meituan.qcs.r.neworder.flutterservice.INewOrderPushServiceImpl");
        serviceMap.put("com.meituan.qcs.r.neworder.api.INewOrderPushService", hashMap84);
        Map hashMap85 = new HashMap();
        hashMap85.put("OnRoadRouterImpl", "com.meituan.qcs.r.module.onroad.OnRoadRouterImpl");
        serviceMap.put("com.meituan.qcs.r.onroad.api.IOnRoadRouter", hashMap85);
        Map hashMap86 = new HashMap();
        hashMap86.put("FlutterMtRiskImpl", "com.meituan.qcs.r.android.fingerprint.FlutterMtRiskImpl");
        serviceMap.put("com.meituan.qcs.r.plugins.inter.IFlutterMtRisk", hashMap86);
        Map hashMap87 = new HashMap();
        hashMap87.put("SchemaConfigImpl", "com.meituan.qcs.r.android.moduleconfig.schema.SchemaConfigImpl");
        serviceMap.put("com.meituan.qcs.r.schema.config.ISchemeConfig", hashMap87);
        Map hashMap88 = new HashMap();
        hashMap88.put("OnRoadServiceConfigImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceConfigImpl");
        // The outer key here is a different interface name from the one loadServiceMap uses for
        // this implementation, so a lookup by that interface finds nothing when this table is in
        // effect.
        serviceMap.put("com.meituan.qcs.r.service.OnRoadServiceConfig", hashMap88);
        Map hashMap89 = new HashMap();
        hashMap89.put("OnRoadServiceReportImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceReportImpl");
        serviceMap.put("com.meituan.qcs.r.service.OnRoadServiceReportAdapter", hashMap89);
        Map hashMap90 = new HashMap();
        hashMap90.put("OnroadServiceController", "com.meituan.qcs.r.service.OnroadServiceController");
        serviceMap.put("com.meituan.qcs.r.service.api.IOnroadServiceInterface", hashMap90);
        Map hashMap91 = new HashMap();
        hashMap91.put("AuthInterceptor", "com.meituan.qcs.r.android.network.interceptors.AuthInterceptor");
        hashMap91.put("DeviceSecurityInterceptor", "com.meituan.qcs.r.android.network.interceptors.DeviceSecurityInterceptor");
        hashMap91.put("QcsAopInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsAopInterceptor");
        hashMap91.put("QcsDnsMonitorInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsDnsMonitorInterceptor");
        hashMap91.put("QcsInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsInterceptor");
        hashMap91.put("QcsNVNetworkMockInterceptor", "com.meituan.qcs.r.module.dev.core.network.QcsNVNetworkMockInterceptor");
        hashMap91.put("RiskInterceptor", "com.meituan.qcs.r.android.network.interceptors.RiskInterceptor");
        hashMap91.put("SwimLaneTestEnvInterceptor", "com.meituan.qcs.r.module.dev.core.network.SwimLaneTestEnvInterceptor");
        hashMap91.put("WsInterceptor", "com.meituan.qcs.r.android.network.interceptors.WsInterceptor");
        serviceMap.put("com.sankuai.meituan.retrofit2.Interceptor", hashMap91);
        Map hashMap92 = new HashMap();
        hashMap92.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        serviceMap.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", hashMap92);
    }
}
