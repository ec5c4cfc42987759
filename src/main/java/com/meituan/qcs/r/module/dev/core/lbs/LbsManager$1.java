package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tells the LBS manager which activity is in front.
 */
public final class LbsManager$1 implements Application.ActivityLifecycleCallbacks {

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

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
