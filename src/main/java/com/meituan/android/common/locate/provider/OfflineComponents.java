/*
 * Keeps one shared offline processor, cache and scheduler in static fields, set and read through
 * static accessors so any caller can reach them without passing them around. Nothing here creates
 * them, so each getter returns null until its setter has run, and a later set replaces the earlier
 * object for every caller.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.offline.OfflineCache;
import com.meituan.android.common.locate.offline.OfflineProcessor;
import com.meituan.android.common.locate.offline.OfflineScheduler;
import com.meituan.robust.ChangeQuickRedirect;

public final class OfflineComponents {
    public static ChangeQuickRedirect redirect;
    public static OfflineProcessor offlineProcessor;
    public static OfflineCache offlineCache;
    public static OfflineScheduler offlineScheduler;

    public static OfflineCache getOfflineCache() {
        return offlineCache;
    }

    public static void setOfflineCache(OfflineCache offlineCache2) {
        offlineCache = offlineCache2;
    }

    public static OfflineProcessor getOfflineProcessor() {
        return offlineProcessor;
    }

    public static void setOfflineProcessor(OfflineProcessor offlineProcessor2) {
        offlineProcessor = offlineProcessor2;
    }

    public static OfflineScheduler getOfflineScheduler() {
        return offlineScheduler;
    }

    public static void setOfflineScheduler(OfflineScheduler offlineScheduler2) {
        offlineScheduler = offlineScheduler2;
    }
}
