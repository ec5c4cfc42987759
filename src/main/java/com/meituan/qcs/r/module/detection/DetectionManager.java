package com.meituan.qcs.r.module.detection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Entry of the anomaly-detection module; keeps the app's settings it is given.
 */
public final class DetectionManager {

    private static volatile Config config;

    private DetectionManager() {
    }

    public static void init(@NonNull Config detectionConfig) {
        config = detectionConfig;
    }

    @Nullable
    public static Config getConfig() {
        return config;
    }

    public interface Config {

        /**
         * Whether detection runs at all.
         */
        boolean isEnabled();

        /**
         * Whether detection results are reported to the server.
         */
        boolean isReportEnabled();
    }
}
