package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import java.lang.ref.WeakReference;

/**
 * Tells the LBS manager which activity is in front.
 */
public final class LbsManager$1 extends ActivityTracker.SimpleActivityLifecycle {

    private final LbsManager lbsManager;

    public LbsManager$1(LbsManager lbsManager) {
        this.lbsManager = lbsManager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lbsManager.frontActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (lbsManager.frontActivity.get() == activity) {
            lbsManager.frontActivity = new WeakReference<>(null);
        }
    }
}
