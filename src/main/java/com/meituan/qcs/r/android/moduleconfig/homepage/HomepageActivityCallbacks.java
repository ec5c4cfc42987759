package com.meituan.qcs.r.android.moduleconfig.homepage;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Activity callbacks the app registers for the homepage module. No homepage step acts on
 * activity events yet, so each callback is empty.
 */
public class HomepageActivityCallbacks extends ActivityTracker.SimpleActivityLifecycle {
}
