/*
 * Stand-in for the web container SDK (KNB): its web cache helper, which clears the web pages'
 * cached entries when the container's config asks for it.
 */
package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.List;

public final class WebCacheUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PREFERENCES = "knb_web_cache";
    private static final String KEY_CUSTOM_KEY = "custom_key";

    private WebCacheUtil() {
    }

    /**
     * Deletes the named entries of the app's cache folder and the named files of its data folder.
     * A clear runs once per customKey: the same key again clears nothing.
     */
    public static void clearCache(Context context, String customKey, List<String> clear, List<String> clearFileList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(customKey) && customKey.equals(preferences.getString(KEY_CUSTOM_KEY, null))) {
            return;
        }
        for (String name : clear) {
            delete(new File(context.getCacheDir(), name));
        }
        if (clearFileList != null) {
            File dataDir = context.getFilesDir().getParentFile();
            for (String name : clearFileList) {
                delete(new File(dataDir, name));
            }
        }
        preferences.edit().putString(KEY_CUSTOM_KEY, customKey).apply();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
