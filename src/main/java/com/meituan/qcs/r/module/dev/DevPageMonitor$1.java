/*
 * Activity lifecycle callback that records class names into DevPageMonitor's lists: each activity
 * when it is created, then, for support-library activities, every fragment created through their
 * fragment manager.
 */
package com.meituan.qcs.r.module.dev;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Adds each activity created, and each fragment created in it, to the page monitor.
 */
public final class DevPageMonitor$1 extends ActivityTracker.SimpleActivityLifecycle {

    private final DevPageMonitor pageMonitor;

    public DevPageMonitor$1(DevPageMonitor pageMonitor) {
        this.pageMonitor = pageMonitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pageMonitor.activityNames.add(activity.getClass().getName());
        // Only FragmentActivity exposes the support fragment manager, so other activities are
        // recorded without their fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        // Registered with the recursive flag set, so fragments nested inside other
                        // fragments are recorded too.
                        @Override
                        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                            pageMonitor.fragmentNames.add(f.getClass().getName());
                        }
                    }, true);
        }
    }
}
