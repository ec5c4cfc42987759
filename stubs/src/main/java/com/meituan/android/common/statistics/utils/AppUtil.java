/*
 * Stand-in for the statistics (analytics) SDK's helpers. The key names one page instance, so the
 * events of a page can be told from those of another instance of the same page.
 */
package com.meituan.android.common.statistics.utils;

public final class AppUtil {

    private AppUtil() {
    }

    public static String generatePageInfoKey(Object page) {
        return page == null ? "" : page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
