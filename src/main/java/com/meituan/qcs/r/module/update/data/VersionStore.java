/*
 * Saves the version code of the newest update found as a string in the private preferences file
 * qcs_update, overwriting any earlier value. apply writes it to disk in the background.
 */
package com.meituan.qcs.r.module.update.data;

import android.content.Context;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Keeps the version code of the newest update found.
 */
public final class VersionStore {

    private static final String PREFS_NAME = "qcs_update";
    private static final String KEY_VERSION_CODE = "version_code";

    private VersionStore() {
    }

    public static void setVersionCode(String versionCode) {
        AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_VERSION_CODE, versionCode).apply();
    }
}
