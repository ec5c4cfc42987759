/*
 * Stand-in for the app-update SDK's cache of the newest version info, kept in SharedPreferences.
 */
package com.meituan.android.uptodate.util;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.uptodate.model.VersionInfo;

public final class VersionInfoCache {

    private static final String PREFS = "uptodate_version_cache";
    private static final String KEY_INFO = "version_info";
    private static volatile VersionInfoCache instance;

    private final Context context;

    private VersionInfoCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VersionInfoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionInfoCache.class) {
                if (instance == null) {
                    instance = new VersionInfoCache(context);
                }
            }
        }
        return instance;
    }

    public void save(VersionInfo versionInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_INFO, new Gson().toJson(versionInfo)).apply();
    }
}
