package com.sankuai.meituan.android.knb;

import java.util.List;
import java.util.Map;

/**
 * The web container's config as Horn delivers it (JSON).
 */
public final class KNBConfigEntity {

    public Cache cache;
    public Switcher switcher;
    public Report report;

    /**
     * Which web cache entries to clear: customKey names the clear, so one clear runs once.
     */
    public static final class Cache {
        public String customKey;
        /** Entries of the app's cache folder. */
        public List<String> clear;
        /** Files of the app's data folder. */
        public List<String> clearFileList;
    }

    public static final class Switcher {
        public boolean clearWebViewCache;
    }

    public static final class Report {
        /** Query parameters the container's reports carry. */
        public Map<String, String> query;
    }
}
