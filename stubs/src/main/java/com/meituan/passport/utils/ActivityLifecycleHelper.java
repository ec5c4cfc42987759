/*
 * Stand-in for the passport (account) SDK's tracker of the app's activities: the SDK shows its
 * dialogs (user lock, device logout) over the activity on top.
 */
package com.meituan.passport.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleHelper INSTANCE = new ActivityLifecycleHelper();

    private WeakReference<Activity> top = new WeakReference<>(null);

    /** Told when the app's screens pause and resume (the device logout handler). */
    public PushListener listener;

    public static ActivityLifecycleHelper getInstance() {
        return INSTANCE;
    }

    /** The resumed activity on top, or null. */
    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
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

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    public interface PushListener {

        void onPause();

        void onResume();
    }
}
