package com.meituan.qcs.r.module.base;

import android.app.Activity;

/**
 * Helpers for screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when the screen is gone or going: null, finishing or destroyed. A dialog must not be
     * shown on it then.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
