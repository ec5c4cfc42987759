package com.meituan.qcs.r.module.knb;

import android.os.Environment;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.io.File;

/**
 * Holds what the app hands the KNB module at start: the provider of the common parameters that
 * web pages and their bridge calls read.
 */
public final class KnbManager {

    private static final KnbManager INSTANCE = new KnbManager();

    /**
     * Set by the application at start, before the web container is set up; null until then.
     */
    public InfoProvider appInfoProvider;

    private KnbManager() {
    }

    public static KnbManager getInstance() {
        return INSTANCE;
    }

    /**
     * The account the web pages act for; null until the app sets one.
     */
    public KnbAccountProvider account;

    public InfoProvider getInfoProvider() {
        return appInfoProvider;
    }

    /**
     * The module's settings (image folder, FileProvider authority): the app's info provider.
     */
    public InfoProvider getConfig() {
        return appInfoProvider;
    }

    public KnbAccountProvider getAccount() {
        return account;
    }

    /**
     * KNB common parameters. Each value is read on every call, so it follows the current user,
     * location and device.
     */
    public interface InfoProvider {

        String getUserToken();

        String getUserIdText();

        String getDeviceId();

        String getPhone();

        String getAppKey();

        /** The current city name, or null when no city is known yet. */
        String getCity();

        /** The current city code, or null when no city is known yet. */
        String getCityCode();

        /** The last known latitude as text. */
        String getLatitude2();

        /** The last known longitude as text. */
        String getLongitude2();

        String getAccountId();

        String getAppName();

        String getSystemInfo();

        /** The authority of the FileProvider that shares the app's files with pages. */
        String getFileProviderAuthority();

        /** The folder where photos taken for web pages are kept: the app's pictures folder. */
        default String getImageRootPath() {
            File pictures = AppContextHolder.context == null ? null
                    : AppContextHolder.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return pictures == null ? null : pictures.getAbsolutePath();
        }
    }
}
