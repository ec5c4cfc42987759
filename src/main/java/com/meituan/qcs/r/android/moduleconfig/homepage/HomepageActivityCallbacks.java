package com.meituan.qcs.r.android.moduleconfig.homepage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks the app registers for the homepage module. No homepage step acts on
 * activity events yet, so each callback is empty.
 */
public class HomepageActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
