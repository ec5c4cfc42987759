/*
 * Stand-in for the metricx SDK's app launch monitor. Launch timing and the page an out-of-memory
 * happened on are not tracked: appLaunched stays false and there is no OOM page.
 */
package com.meituan.android.common.metricx.helpers;

public final class AppLaunchMonitor {

    private static final AppLaunchMonitor INSTANCE = new AppLaunchMonitor();

    public volatile boolean appLaunched;

    private AppLaunchMonitor() {
    }

    public static AppLaunchMonitor getInstance() {
        return INSTANCE;
    }

    public String getOomPage() {
        return null;
    }
}
