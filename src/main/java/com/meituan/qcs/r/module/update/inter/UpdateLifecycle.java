package com.meituan.qcs.r.module.update.inter;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * A part of the update that lives with an activity.
 */
public interface UpdateLifecycle {

    void attach(@NonNull Activity activity);

    void release();
}
