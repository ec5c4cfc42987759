package com.meituan.android.yoda.util;

/**
 * Strings of the verification pages.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return Utils.getString(resId);
    }
}
