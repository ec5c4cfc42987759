package com.meituan.qcs.r.module.face.yoda;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;

/**
 * Entry of face verification; keeps the app's settings it is given and opens the face check.
 */
public final class FaceVerifyManager {

    private static final String TAG = "FaceVerifyManager";

    /** Key of the face check flow that verification opens. */
    public static final String ROUTER_KEY = "FaceMtDetectActivityRouter";

    private static volatile Config config;

    private FaceVerifyManager() {
    }

    public static void init(@NonNull Config faceConfig) {
        config = faceConfig;
    }

    @Nullable
    public static Config getConfig() {
        return config;
    }

    /**
     * Opens the face check from the activity. False when no face check flow is registered.
     */
    public static boolean startFaceVerify(@NonNull Activity activity) {
        FaceActivityRouter router = ServiceLocator.getServiceByKey(FaceActivityRouter.class, ROUTER_KEY);
        if (router == null) {
            Logger.e(TAG, "no face check flow under " + ROUTER_KEY);
            return false;
        }
        router.start(activity);
        return true;
    }

    /**
     * The app's settings for face verification.
     */
    public interface Config {
    }
}
