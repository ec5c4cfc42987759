/*
 * Static wrappers over Utils: dp2px and dpToPx both return the unrounded float, and dpToPxInt
 * returns the rounded int.
 */
package com.meituan.android.yoda.util;

import android.app.Activity;

/**
 * Size conversions and toasts of the verification pages.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dp2px(float dp) {
        return Utils.dp2pxFloat(dp);
    }

    public static float dpToPx(float dp) {
        return Utils.dp2pxFloat(dp);
    }

    public static int dpToPxInt(float dp) {
        return Utils.dp2px(dp);
    }

    public static float spToPx(float sp) {
        // Utils.sp2px already rounds to an int, which is widened back to a float here.
        return Utils.sp2px(sp);
    }

    public static void showToast(Activity activity, int resId) {
        Utils.showToast(activity, resId);
    }
}
