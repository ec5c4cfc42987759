package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.dianping.titans.offline.OfflineManager;
import com.dianping.titans.offline.entity.OfflineConfigEntity;
import com.google.gson.Gson;

/**
 * The web container's config from Horn and the times it last arrived, kept in the app's
 * preferences so a new start sees the last config.
 */
public final class KNBConfig {

    private static final String PREFERENCES = "knb_config";
    private static final String KEY_HORN_UPDATE_TIME = "horn_update_time";
    private static final String KEY_OFFLINE_HORN_UPDATE_TIME = "offline_horn_update_time";
    private static final String KEY_OFFLINE_HORN_RESULT = "offline_horn_result";
    private static final String KEY_CONFIG = "config";
    /** The key the offline package config is saved under. */
    static final String OFFLINE_CONFIG_KEY = "mtplatform_offline_horn_config";

    private static final Gson gson = new Gson();

    private KNBConfig() {
    }

    /**
     * The context the container was set up with (x.a).
     */
    public static Context getContext() {
        return x.context;
    }

    public static Gson getGson() {
        return gson;
    }

    @Nullable
    private static SharedPreferences preferences() {
        Context context = getContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setHornUpdateTime(long time) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putLong(KEY_HORN_UPDATE_TIME, time).apply();
        }
    }

    public static long getOfflineHornUpdateTime() {
        SharedPreferences preferences = preferences();
        return preferences == null ? 0L : preferences.getLong(KEY_OFFLINE_HORN_UPDATE_TIME, 0L);
    }

    public static void setOfflineHornUpdateTime(long time) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putLong(KEY_OFFLINE_HORN_UPDATE_TIME, time).apply();
        }
    }

    public static void setOfflineHornResult(String result) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_OFFLINE_HORN_RESULT, result).apply();
        }
    }

    public static void setConfigEntity(KNBConfigEntity entity) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_CONFIG, gson.toJson(entity)).apply();
        }
    }

    /**
     * Checks the offline packages of the last saved offline config again.
     */
    public static void refreshOffline() {
        Context context = getContext();
        OfflineConfigEntity saved = OfflineManager.configStore.getConfig(OFFLINE_CONFIG_KEY, OfflineConfigEntity.class);
        if (context == null || saved == null) {
            return;
        }
        OfflineManager.getInstance().updateOfflineItems(context, saved.items);
    }

    /**
     * What the debug panel shows of the config: when it last arrived and what it holds.
     */
    public static String getDebugInfo() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return "";
        }
        return "horn update time: " + preferences.getLong(KEY_HORN_UPDATE_TIME, 0L)
                + "\nconfig: " + preferences.getString(KEY_CONFIG, "")
                + "\noffline horn update time: " + preferences.getLong(KEY_OFFLINE_HORN_UPDATE_TIME, 0L)
                + "\noffline horn: " + preferences.getString(KEY_OFFLINE_HORN_RESULT, "");
    }
}
