/*
 * Stand-in for the statistics (analytics) SDK. The upload is not rebuilt: set-up changes nothing,
 * no events are sent, and the page name is the one the app last gave a page instance.
 */
package com.meituan.android.common.statistics;

import android.content.Context;

import java.util.Map;

public final class Statistics {

    private static String pageName;

    private Statistics() {
    }

    public static void init(Context appContext, Object env) {
    }

    public static void setDefaultChannelName(String name) {
    }

    public static void setUUID(String value) {
    }

    public static synchronized void resetPageName(String pageInfoKey, String pageName) {
        Statistics.pageName = pageName;
    }

    /**
     * The name of the page the app last named, or null before the first.
     */
    public static synchronized String getPageName() {
        return pageName;
    }

    /**
     * The channel of a business line, through which its events are written.
     */
    public static Channel getChannel(String name) {
        return new Channel();
    }

    /**
     * A business line's channel. The stand-in sends no events.
     */
    public static final class Channel {

        public void writeModelView(String pageInfoKey, String bid, Map<String, Object> lab, String cid) {
        }

        public void writeSystemCheck(String pageInfoKey, String bid, Map<String, Object> lab, String cid) {
        }
    }
}
