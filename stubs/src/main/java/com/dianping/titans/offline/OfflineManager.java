/*
 * Stand-in for the web container SDK's (Titans) offline package manager, which downloads the web
 * pages' packages from a package server (a host) and serves pages from them. The stand-in saves
 * the offline config in the app's preferences and logs how many packages it was told to have;
 * it downloads nothing.
 */
package com.dianping.titans.offline;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dianping.titans.offline.entity.OfflineConfigCallback;
import com.dianping.titans.offline.entity.OfflineItem;
import com.google.gson.Gson;
import com.sankuai.meituan.android.knb.x;

import java.util.List;

public final class OfflineManager {

    private static final String TAG = "OfflineManager";

    private static final OfflineManager instance = new OfflineManager();

    /** Where the offline config is saved. */
    public static final ConfigStore configStore = new ConfigStore();

    private OfflineManager() {
    }

    public static OfflineManager getInstance() {
        return instance;
    }

    /**
     * Takes the packages to keep; the package server is not reached.
     */
    public void updateOfflineItems(Context context, List<OfflineItem> list) {
        Log.i(TAG, "offline items: " + (list == null ? 0 : list.size()));
    }

    public static void reportError(String type, String message) {
        Log.w(TAG, type + ": " + message);
    }

    /**
     * Saves configs as JSON in the preferences of the context the container was set up with.
     */
    public static final class ConfigStore {

        private static final String PREFERENCES = "titans_offline";

        private final Gson gson = new Gson();

        public void saveConfig(String key, Object config, OfflineConfigCallback callback) {
            Context context = x.context;
            if (context != null) {
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putString(key, gson.toJson(config)).apply();
            }
        }

        @Nullable
        public <T> T getConfig(String key, Class<T> type) {
            Context context = x.context;
            String json = context == null ? null
                    : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
            return json == null ? null : gson.fromJson(json, type);
        }
    }
}
