package com.meituan.qcs.r.module.flutter.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;

/**
 * Entry of the Flutter module. init keeps the app's environment; initAfter runs the part of the
 * set-up that waits for the user's consent. The Flutter engine itself is a host outside this
 * project.
 */
public final class FlutterManager {

    private static final String TAG = "FlutterManager";

    private static volatile IFlutterEnv env;
    private static volatile boolean initAfterDone;

    private FlutterManager() {
    }

    public static void init(@NonNull IFlutterEnv flutterEnv) {
        env = flutterEnv;
        Logger.i(TAG, "init businessType:" + flutterEnv.businessType());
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
