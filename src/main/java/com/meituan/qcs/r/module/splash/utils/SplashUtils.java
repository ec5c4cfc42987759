package com.meituan.qcs.r.module.splash.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Keeps whether the user has agreed to the privacy terms, in the SharedPreferences file
 * PREFERENCE_NAME under KEY_PRIVACY_AGREED. Every reader of the consent flag reads it here.
 */
public final class SplashUtils {

    public static final String PREFERENCE_NAME = "qcs_splash";

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    private SplashUtils() {
    }

    /**
     * True once the consent flow has stored the user's agreement; false before, and while the
     * application context is not known yet.
     */
    public static boolean isAgreed() {
        SharedPreferences preferences = getPreferences();
        return preferences != null && preferences.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * Stores the user's answer; called by the consent flow.
     */
    public static void setAgreed(boolean agreed) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
