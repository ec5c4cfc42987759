/*
 * Stand-in for the passport (account) SDK's UI helpers: the theme's accent colour, and the status
 * bar of its pages (left as the app's theme has it).
 */
package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

public final class UiUtils {

    private UiUtils() {
    }

    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true);
        return value.data;
    }

    public static void applyStatusBarStyle(Activity activity, Object style) {
    }
}
