/*
 * Stand-in for the common utils' app info helper: the key the SDKs know the app by, which is its
 * package name here.
 */
package com.sankuai.common.utils;

import android.content.Context;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppKey(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
