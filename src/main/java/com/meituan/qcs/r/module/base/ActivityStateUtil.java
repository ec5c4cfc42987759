package com.meituan.qcs.r.module.base;

import android.app.Activity;

/**
 * State checks of an activity before it is used for a dialog or a fragment.
 */
public final class ActivityStateUtil {

    private ActivityStateUtil() {
    }

    /**
     * True for a null activity and for one that is finishing or destroyed; see
     * {@link ActivityUtils#isActivityInvalid(Activity)}.
     */
    public static boolean isInvalid(Activity activity) {
        return ActivityUtils.isActivityInvalid(activity);
    }
}
