package com.meituan.qcs.r.module.toolkit.statics;

import com.meituan.qcs.logger.Logger;

import java.util.Map;

/**
 * Reports module events (a module shown, a module clicked) for a page. Each event names its page
 * (an Activity or other page object, or null for none), its bid and cid, and its parameters, and
 * is written to the app log under the tag "statistics".
 */
public final class StatisticsHelper {

    private static final String TAG = "statistics";

    private StatisticsHelper() {
    }

    public static void writeModelView(Object page, String bid, String cid, Map<String, Object> params) {
        write("view", page, bid, cid, params);
    }

    public static void writeModelClick(Object page, String bid, String cid, Map<String, Object> params) {
        write("click", page, bid, cid, params);
    }

    /**
     * Registers the page: its events are reported under its class name.
     */
    public static void register(Object page) {
        write("register", page, null, null, null);
    }

    /**
     * Reports that the page is shown.
     */
    public static void track(Object page) {
        write("page", page, null, null, null);
    }

    public static void writeModelEvent(Object page, String bid, String cid, Map<String, Object> params) {
        write("event", page, bid, cid, params);
    }

    private static void write(String type, Object page, String bid, String cid, Map<String, Object> params) {
        String pageName = page == null ? "" : page.getClass().getSimpleName();
        Logger.i(TAG, type + " page=" + pageName + " bid=" + bid + " cid=" + cid + " params=" + params);
    }
}
