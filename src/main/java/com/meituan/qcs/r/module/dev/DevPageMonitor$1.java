package com.meituan.qcs.r.module.dev;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Adds each activity created, and each fragment created in it, to the page monitor.
 */
public final class DevPageMonitor$1 implements Application.ActivityLifecycleCallbacks {

    private final DevPageMonitor pageMonitor;

    public DevPageMonitor$1(DevPageMonitor pageMonitor) {
        this.pageMonitor = pageMonitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pageMonitor.activityNames.add(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                            pageMonitor.fragmentNames.add(f.getClass().getName());
                        }
                    }, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
