/*
 * Stand-in for the passport (account) SDK's tracker of the app's activities: it tells its listener
 * (the device logout handler) when the app's screens pause and resume.
 */
package com.meituan.passport.utils;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

public final class ActivityLifecycleHelper extends ActivityTracker.SimpleActivityLifecycle {

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    /** Told when the app's screens pause and resume (the device logout handler). */
    public PushListener listener;

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listener != null) {
            listener.onPause();
        }
    }

    public interface PushListener {

        void onPause();

        void onResume();
    }
}
