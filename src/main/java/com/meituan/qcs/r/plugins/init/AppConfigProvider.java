package com.meituan.qcs.r.plugins.init;

import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;

/**
 * What the Flutter plugins know of the app, read from the environment the app gave FlutterManager.
 */
public final class AppConfigProvider {

    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    private AppConfigProvider() {
    }

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The app's build type ("release", ...), or null before FlutterManager.init.
     */
    public String getAppBuildType() {
        IFlutterEnv env = FlutterManager.getEnv();
        return env == null ? null : env.getBuildType();
    }
}
