package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * Helpers of the verification pages: sizes, strings and toasts. The pages hand over the
 * application context (init) before they use strings.
 */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static int dp2px(float dp) {
        return (int) (dp2pxFloat(dp) + 0.5f);
    }

    public static float dp2pxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static String getString(int resId) {
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Shows the text as a toast, unless the activity is gone or finishing.
     */
    public static void showToast(Activity activity, int resId) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Activity activity, String text) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
