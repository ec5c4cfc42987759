/*
 * Logs six lifecycle steps of every activity (created, started, resumed, paused, stopped and
 * destroyed) through one helper under the tag ActivityLifecycle, once registered with the
 * Application; saving instance state is left out, so it never shows in the log.
 */
package com.meituan.qcs.r.android.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.logger.Logger;

/**
 * Writes each activity's lifecycle steps to the log, so the log shows which screen the driver was
 * on.
 */
public final class LogActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    /**
     * Left empty on purpose: state saves happen often and add nothing about which screen is shown.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }

    /**
     * Only the simple class name is written, for example "AboutActivity resumed", so activities
     * with the same simple name in different packages log alike.
     */
    private static void log(Activity activity, String step) {
        Logger.i(TAG, activity.getClass().getSimpleName() + " " + step);
    }
}
