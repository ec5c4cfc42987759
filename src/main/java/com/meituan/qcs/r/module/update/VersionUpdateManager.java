package com.meituan.qcs.r.module.update;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Entry of the update module; keeps the app's update settings it is given.
 */
public final class VersionUpdateManager {

    private static volatile Config config;

    private VersionUpdateManager() {
    }

    public static void init(@NonNull Config updateConfig) {
        config = updateConfig;
    }

    @Nullable
    public static Config getConfig() {
        return config;
    }

    /**
     * What the update check needs to know about the app, its user and where it runs.
     */
    public interface Config {

        @NonNull
        String getProduct();

        @NonNull
        String getChannel();

        /**
         * Directory new packages are downloaded to.
         */
        @NonNull
        String getDownloadDir();

        @NonNull
        String getAppKey();

        @NonNull
        String getAppPackageName();

        @NonNull
        String getUserId();

        long getCityId();

        /**
         * Drawable id of the download notification's icon.
         */
        int getNotificationIcon();
    }
}
