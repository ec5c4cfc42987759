package com.meituan.qcs.r.module.flutter.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport;
import com.meituan.qcs.r.plugins.PluginRegistry;
import com.meituan.qcs.r.plugins.dispatch.PageDebugKitHandler;
import com.meituan.qcs.r.plugins.dispatch.QcsrServiceHandler;
import com.meituan.qcs.r.plugins.dispatch.QcsrServiceHandler2;
import com.meituan.qcs.r.plugins.dispatch.type.QcsrPermissionService;

/**
 * Entry of the Flutter module. init keeps the app's environment; initAfter runs the part of the
 * set-up that waits for the user's consent. The Flutter engine itself is a host outside this
 * project; init registers the app's handlers of its service channels (once per process).
 */
public final class FlutterManager {

    private static final String TAG = "FlutterManager";

    private static volatile IFlutterEnv env;
    private static volatile boolean initAfterDone;
    private static volatile boolean pluginsRegistered;

    private FlutterManager() {
    }

    public static void init(@NonNull IFlutterEnv flutterEnv) {
        env = flutterEnv;
        Logger.i(TAG, "init businessType:" + flutterEnv.businessType());
        registerPlugins();
    }

    private static synchronized void registerPlugins() {
        if (pluginsRegistered) {
            return;
        }
        pluginsRegistered = true;
        QcsrServiceHandler.register();
        QcsrServiceHandler2.register();
        QcsrPermissionService.register();
        PageDebugKitHandler.register();
        PluginRegistry.getInstance().register(ServiceLocator.getService(FlutterNaviSupport.class));
    }

    /**
     * Does nothing until init has been called; runs once.
     */
    public static synchronized void initAfter() {
        if (env == null) {
            Logger.e(TAG, "initAfter before init");
            return;
        }
        if (initAfterDone) {
            return;
        }
        initAfterDone = true;
        Logger.i(TAG, "initAfter");
    }

    @Nullable
    public static IFlutterEnv getEnv() {
        return env;
    }
}
