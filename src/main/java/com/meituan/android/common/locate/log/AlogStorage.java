/*
 * Formats location log records and hands them to Alog.c under a tag, keeping a global log level
 * and a length limit in static fields. loadConfig reads both settings from the reporter's
 * preferences and builds the table that maps a location's origin to its tag. updateConfig, the
 * listener callback, replaces both settings from a JSON string. logException, logLocation and
 * logMessage each wrap their data in a LogEntry string, and the level decides which of them write
 * anything at all.
 */
package com.meituan.android.common.locate.log;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives configuration updates through the reporter's log listener; its logging helpers are
 * static and share one configuration.
 */
public final class AlogStorage implements LocateReporter.ReporterListener.LogListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Updates the static settings, so one call changes logging for all callers; invalid JSON
     * leaves both values unchanged.
     */
    @Override
    public final void updateConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "67f9cb55c74f7ba9e23e562ca9d36e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "67f9cb55c74f7ba9e23e562ca9d36e91");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            // The key is read as spelled, LOG_LEVER, which matches the preference key that
            // loadConfig reads.
            logLevel = jsonObject.optInt("LOG_LEVER", LEVEL_DETAIL);
            maxLogLength = jsonObject.optInt(LocateReporter.KEY_MAX_LOG_LENGTH, 300);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Source-only marker annotations; the compiler drops them, and they only label which String
     * constants a parameter is meant to take.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogTAG {
    }

    /**
     * LEVEL_OFF stops all three logging helpers, LEVEL_BASIC still allows exceptions and messages,
     * and only LEVEL_DETAIL also allows locations.
     */
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_DETAIL = 2;

    public static final String TAG_APPLIST = "Applist";

    public static final String TAG_CONFIG_LOCATE = "ConfigLocate";
    public static final String TAG_CONFIG_COLLECTER = "ConfigCollecter";
    public static final String TAG_CONFIG_TRACK = "ConfigTrack";
    public static final String TAG_CONFIG_BUSINESS = "ConfigBusiness";

    //定位结果模块
    public static final String TAG_LOCATION_GPS = "LocationGPS";
    public static final String TAG_LOCATION_DB = "LocationDB";
    public static final String TAG_LOCATION_POST = "LocationPost";
    public static final String TAG_LOCATION_CACHE = "LocationCache";
    public static final String TAG_LOCATION_ERROR = "LocationError";

    //收集器
    public static final String TAG_ERROR_WIFI = "ErrorWi-Fi";
    public static final String TAG_ERROR_CELL = "ErrorCell";
    public static final String TAG_WIFI = "Wi-Fi";
    public static final String TAG_CELL = "Cell";
    public static final String TAG_BLE = "Ble";

    //trigger
    public static final String TAG_TRIGGER_CELL = "TriggerCell";
    public static final String TAG_TRIGGER_WIFI = "TriggerWifi";
    public static final String TAG_TRIGGER_BLE = "TriggerBle";
    public static final String TAG_TRIGGER_GPS = "TriggerGPS";
    public static final String TAG_TRIGGER_NETWORK = "TriggerNetwork";

    public static final String TAG_LOCATION_PK = "LocationPK";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogModule {
    }

    public static final String TAG_GEARS_LOCATOR = "GearsLocator";
    public static final String TAG_SYSTEM_LOCATOR = "SystemLocator";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogType {
    }

    /**
     * Starts at full detail and a limit of 300 characters until loadConfig or updateConfig sets
     * other values.
     */
    private static int logLevel = LEVEL_DETAIL;
    private static int maxLogLength = 300;

    /**
     * Stays null until loadConfig has run; logLocation looks up tags here.
     */
    private static HashMap<String, String> moduleTagMap;

    /**
     * Needs to run before logLocation, because it is the only place that creates moduleTagMap.
     */
    public static void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "378ef0ebff2ae0ff88bc1b6ec505a282", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "378ef0ebff2ae0ff88bc1b6ec505a282");
            return;
        }
        final SharedPreferences preferences = LocateReporter.getPreferences();
        if (preferences != null) {
            // If the preferences are missing, the current settings stay, but the tag table is
            // still built.
            logLevel = preferences.getInt("LOG_LEVER", LEVEL_DETAIL);
            maxLogLength = preferences.getInt(LocateReporter.KEY_MAX_LOG_LENGTH, 300);
        }
        // Keys are the values of a location's from extra; fromLack is used when that extra is
        // missing or empty.
        moduleTagMap = new HashMap<>();
        moduleTagMap.put("gps", TAG_LOCATION_GPS);
        moduleTagMap.put("db", TAG_LOCATION_DB);
        moduleTagMap.put("post", TAG_LOCATION_POST);
        moduleTagMap.put("cache", TAG_LOCATION_CACHE);
        moduleTagMap.put("fromLack", TAG_LOCATION_ERROR);
    }

    /**
     * Writes a shortened stack trace as the exception field, with entrance as the entry point and
     * an empty result.
     */
    public static void logException(String tag, String entrance, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{tag, entrance, throwable}, null, changeQuickRedirect, true, "fd753a9f90640b16621027b888dc5e41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, entrance, throwable}, null, changeQuickRedirect, true, "fd753a9f90640b16621027b888dc5e41");
            return;
        }
        // Exceptions are logged at every level except LEVEL_OFF.
        if (logLevel == LEVEL_OFF) return;
        try {
            String stackTrace = Log.getStackTraceString(throwable);
            if (stackTrace == null || stackTrace.length() == 0) {
                return;
            }
            // Keeps at most maxLogLength characters: a 1200-character trace with the limit of 300
            // keeps the first 300, and a 120-character trace is kept whole.
            String errorStr = stackTrace.substring(0, Math.min(stackTrace.length(), maxLogLength));
            String logMessage = new LogEntry(entrance, errorStr, "").toString();
            Alog.c(tag, logMessage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes position, accuracy, time, provider and origin as JSON in the result field; the tag
     * comes from the location's from extra, not from module.
     */
    public static void logLocation(final Location location, @AlogModule String module) {
        if (PatchProxy.isSupport(new Object[]{location, module}, null, changeQuickRedirect, true, "c495a32087eb00551dc52b29a3df5cc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location, module}, null, changeQuickRedirect, true, "c495a32087eb00551dc52b29a3df5cc3");
            return;
        }
        // Locations are skipped below LEVEL_DETAIL, so LEVEL_BASIC logs exceptions and messages
        // but no positions.
        if (location == null || logLevel < LEVEL_DETAIL) return;
        Bundle bundle = location.getExtras();
        String from = null;
        if (bundle != null) {
            from = bundle.getString("from");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lng", location.getLongitude());
            jsonObject.put("lat", location.getLatitude());
            jsonObject.put("acc", location.getAccuracy());
            jsonObject.put("locTime", location.getTime());
            jsonObject.put("provider", location.getProvider());
            // An absent or empty from is recorded as fromLack, the same key used for the tag
            // lookup.
            jsonObject.put("from", TextUtils.isEmpty(from) ? "fromLack" : from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logMessage = new LogEntry(module, "", jsonObject.toString()).toString();
        try {
            // An origin without an entry in moduleTagMap yields a null tag, as HashMap.get returns
            // null for unknown keys.
            Alog.c(moduleTagMap.get(TextUtils.isEmpty(from) ? "fromLack" : from), logMessage);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Logs free text as the result field, with module as the entrance and no exception.
     */
    public static void logMessage(String tag, @AlogModule String module, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, module, msg}, null, changeQuickRedirect, true, "e50153a4e337ed10c41af952917a6334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, module, msg}, null, changeQuickRedirect, true, "e50153a4e337ed10c41af952917a6334");
            return;
        }
        if (logLevel == LEVEL_OFF) return;
        String logMessage = new LogEntry(module, "", msg).toString();
        Alog.c(tag, logMessage);
    }


    /**
     * Holds the three fields of one record; empty strings are the defaults before the constructor
     * sets them.
     */
    public static final class LogEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String entrance = "";
        private String exception = "";
        private String result = "";

        public LogEntry(String entrance, String exception, String result) {
            if (PatchProxy.isSupport(new Object[]{entrance, exception, result}, this, changeQuickRedirect, false, "5c4c3428ab463320f6821704b659082d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{entrance, exception, result}, this, changeQuickRedirect, false, "5c4c3428ab463320f6821704b659082d");
                return;
            }
            this.entrance = entrance;
            this.exception = exception;
            this.result = result;
        }

        @Override
        public final String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d42a870199661c6a8b7d94eb4fc4b417", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d42a870199661c6a8b7d94eb4fc4b417");
            }
            // Builds a JSON-like text with each value in single quotes; values are inserted as
            // they are, with no escaping.
            return "{\"entrance\":" + "'" + entrance + "'" +
                    ", \"exception\":" + "'" + exception + "'" +
                    ", \"result\":" + "'" + result + "'" +
                    '}';
        }
    }

}
