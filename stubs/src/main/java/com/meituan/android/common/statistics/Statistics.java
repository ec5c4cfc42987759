/*
 * Stand-in for the statistics (analytics) SDK. The upload is not rebuilt: it keeps the context,
 * the app's environment, the channel name and the UUID it is given, and the page name of each page
 * instance (by its page info key).
 */
package com.meituan.android.common.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Statistics {

    private static Context context;
    private static Object environment;
    private static String channelName;
    private static String uuid;
    private static final Map<String, String> pageNames = new HashMap<>();

    private Statistics() {
    }

    public static synchronized void init(Context appContext, Object env) {
        context = appContext.getApplicationContext();
        environment = env;
    }

    public static synchronized void setDefaultChannelName(String name) {
        channelName = name;
    }

    public static synchronized void setUUID(String value) {
        uuid = value;
    }

    public static synchronized void resetPageName(String pageInfoKey, String pageName) {
        pageNames.put(pageInfoKey, pageName);
    }

    /**
     * The page the SDK last recorded a view of. The stand-in records no page views, so there is
     * none.
     */
    public static synchronized String getPageName() {
        return null;
    }

    /**
     * The channel of a business line, through which its events are written.
     */
    public static Channel getChannel(String name) {
        return new Channel(name);
    }

    /**
     * A business line's channel. The stand-in sends no events.
     */
    public static final class Channel {
        private final String name;

        Channel(String name) {
            this.name = name;
        }

        public void writeModelView(String pageInfoKey, String bid, Map<String, Object> lab, String cid) {
        }

        public void writeSystemCheck(String pageInfoKey, String bid, Map<String, Object> lab, String cid) {
        }
    }
}
