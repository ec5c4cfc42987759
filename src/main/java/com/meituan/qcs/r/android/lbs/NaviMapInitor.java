/*
 * Prepares navigation and map components and keeps their settings in line with remote config.
 * initNavi runs on the main thread and subscribes to the config observable first, then sets up map
 * styles, the app id provider and the statistics monitor service, and finally the app name. Each
 * RemoteConfig emitted to the subscriber goes through applyHornConfigOnSubscribe. That method
 * updates the shared NaviSettings singleton and toggles SDK event reporting and foreground
 * location. reportNaviEvent is registered as the MapReport listener only while the config enables
 * SDK reporting.
 */
package com.meituan.qcs.r.android.lbs;

import android.content.Context;
import android.support.annotation.MainThread;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.qcs.android.navi.base.statistics.NaviStatistics;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.roc.android.MApplication;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.map.style.dynamic.DynamicStyleManager;
import com.meituan.qcs.r.map.style.utils.StyleFileHelper;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.navigation.AppIdProvider;
import com.meituan.qcs.r.navigation.NaviAppConfig;
import com.meituan.qcs.r.navigation.NaviSettings;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.business.MapReport;
import com.tencent.map.navi.tlocation.TNKLocationManager;

import rx.Subscriber;

public final class NaviMapInitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "NaviMapInitor";

    private static final String NAVI_SDK_TAG = "navi_sdk";

    /**
     * Applies one RemoteConfig emission; every call fully resets the report listener and the
     * foreground-location state, so the latest emission wins.
     */
    private static void applyHornConfigOnSubscribe(RemoteConfig remoteConfig) {
        Object[] args = {remoteConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a replacement implementation is registered on changeQuickRedirect, the call is
        // dispatched to it and the body below is skipped; the same guard opens every method in
        // this file.
        if (PatchProxy.isSupport(args, null, redirect, true, "68dee94ac7a01a720a63da47c4d95810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "68dee94ac7a01a720a63da47c4d95810");
            return;
        }
        int strategy = remoteConfig.navStrategy;
        Logger.debug(LOG_TAG, "use horn config:" + strategy);
        // The log client is initialised again with the strategy from each emission and uses the
        // application context rather than a caller-supplied one.
        com.meituan.qcs.r.navigation.logclient.NaviLogClient.init(AppContextHolder.appContext, strategy);
        NaviSettings.getInstance().naviStrategy = strategy;
        EventReporter.report(NAVI_SDK_TAG, "flutter", "open sdk log: " + remoteConfig.openNaviSdkReport);
        // A true value installs reportNaviEvent as the listener; false clears it by passing null,
        // so a later config can switch reporting off again.
        if (remoteConfig.openNaviSdkReport) {
            MapReport.setReportListener(NaviMapInitor::reportNaviEvent);
        } else {
            MapReport.setReportListener(null);
        }
        NaviSettings.getInstance().useExtraLocationProvider = remoteConfig.useExtraLocationProvider;
        EventReporter.report(LOG_TAG, "TNKLocationManager", "allowTXForeService = " + remoteConfig.allowTXForeService);
        // Foreground location is enabled or disabled to match the flag; the early return keeps the
        // two calls mutually exclusive.
        if (remoteConfig.allowTXForeService) {
            TNKLocationManager.getInstance().enableForegroundLocation();
            return;
        }
        TNKLocationManager.getInstance().disableForegroundLocation();
    }

    @MainThread
    public static void initNavi(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7931bb8dec947d251dd0209c9f8d0114", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "7931bb8dec947d251dd0209c9f8d0114");
            return;
        }
        // Subscribing first lets config emissions reach NaviSettings while the remaining setup
        // steps run.
        subscribeConfig();
        initMapStyle(context);
        initNaviProvider();
        initMonitor();
        NaviSettings.getInstance().appName = "roc";
    }

    private static void initMapStyle(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "258e6bac3f7e7a850dda416083f4f066", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "258e6bac3f7e7a850dda416083f4f066");
            return;
        }
        // City id and token are read once from the current user; later user changes are not passed
        // to the style manager by this method.
        UserInfo user = UserManager.getInstance().getUser();
        int cityId = user.getCityId();
        String token = user.getToken();
        DynamicStyleManager.getInstance().init(context, "2.5.64", "roc", token, cityId);
        StyleFileHelper.getInstance().init(context, "2.5.64");
    }

    private static void initNaviProvider() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "54447b71563b375c6cef0204247b2ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "54447b71563b375c6cef0204247b2ff8");
            return;
        }
        // Installs a provider that always returns the same fixed app id.
        NaviAppConfig.getInstance().appIdProvider = new AppIdProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final int getAppId() {
                return 335;
            }
        };
    }

    private static void initMonitor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1780687eb66c07a818a40965d96f116b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1780687eb66c07a818a40965d96f116b");
        } else {
            // The monitor service is created with the application context and the same fixed id,
            // and it resolves the union id from DeviceIdProvider on each call.
            NaviStatistics.setMonitorService(new BaseMonitorService(MApplication.getContext(), 335) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final String getUnionid() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "ff8d6333e519fb77933571bf2ab4302b", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(args, this, redirect, false, "ff8d6333e519fb77933571bf2ab4302b");
                    }
                    return DeviceIdProvider.getUnionId();
                }
            });
        }
    }

    private static void subscribeConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f0aa3f4634d42ef88dc0dae7f8072e43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "f0aa3f4634d42ef88dc0dae7f8072e43");
        } else {
            // Each onNext is forwarded to applyHornConfigOnSubscribe.
            ConfigManager.getInstance().getConfigObservable().subscribe(new Subscriber<RemoteConfig>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onCompleted() {
                }

                // Errors and completion are ignored, so after either one config changes stop being
                // applied.
                @Override
                public final void onError(Throwable error) {
                }

                @Override
                public final void onNext(RemoteConfig remoteConfig) {
                    Object[] args = {remoteConfig};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "cda85cc15b17fd5a6ec8ad4b3166d1f7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "cda85cc15b17fd5a6ec8ad4b3166d1f7");
                    } else {
                        NaviMapInitor.applyHornConfigOnSubscribe(remoteConfig);
                    }
                }
            });
        }
    }

    private static void reportNaviEvent(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ed6e3f61d06441724059e82c9bd7f330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ed6e3f61d06441724059e82c9bd7f330");
        } else {
            // Every SDK message is reported under the navi_sdk tag with the fixed flutter label,
            // the same label that applyHornConfigOnSubscribe uses when it reports the reporting
            // flag.
            EventReporter.report(NAVI_SDK_TAG, "flutter", message);
        }
    }
}
