/*
 * Stand-in for the statistics SDK's activity callbacks, which record page views. The upload is
 * not rebuilt, so it records nothing.
 */
package com.meituan.android.common.statistics;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

public class StatisticsActivityLifecycleCallbacks extends ActivityTracker.SimpleActivityLifecycle {
}
