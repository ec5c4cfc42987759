package com.meituan.qcs.r.module.face.yoda;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Entry of face verification; keeps the app's settings it is given.
 */
public final class FaceVerifyManager {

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
     * The app's settings for face verification.
     */
    public interface Config {
    }
}
