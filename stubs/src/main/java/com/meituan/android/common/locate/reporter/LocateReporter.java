/*
 * Stand-in for the locate SDK's reporter front: its settings (the locate config that the SDK's
 * server sends: intervals, BLE config, log level) live in one preferences file; the config
 * download itself is not rebuilt.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The locate SDK's settings ("locate_sdk" preferences) and the parts that follow them.
 */
public final class LocateReporter {
    public static final String KEY_MAX_LOG_LENGTH = "max_log_length";
    static final String PREFERENCES = "locate_sdk";

    private static final CopyOnWriteArrayList<ReporterListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A part that follows the settings.
     */
    public interface ReporterListener {
        default void onEnableNameChanged() {
        }

        default void onReset() {
        }

        default void refreshConfig() {
        }

        default void onReporterPause() {
        }

        default void onReporterResume() {
        }

        /**
         * Follows the log settings.
         */
        interface LogListener {
            void updateConfig(String config);
        }
    }

    private LocateReporter() {
    }

    public static SharedPreferences getPreferences() {
        Context context = ContextProvider.context;
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static void addListener(ReporterListener listener) {
        listeners.addIfAbsent(listener);
    }
}
