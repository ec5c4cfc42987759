package com.meituan.qcs.r.plugins.utils;

import android.text.TextUtils;

/**
 * Paths of the back-end API as Flutter sends them.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The path relative to the API's base URL: trimmed and without leading slashes; "" for null.
     */
    public static String formatPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String formatted = path.trim();
        while (formatted.startsWith("/")) {
            formatted = formatted.substring(1);
        }
        return formatted;
    }
}
