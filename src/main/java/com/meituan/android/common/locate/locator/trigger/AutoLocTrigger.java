/*
 * Periodically asks the host listener to request a location. The interval is read in minutes from
 * shared preferences, defaults to 15, and is converted to milliseconds. start builds a repeating
 * LocateTask whose runnable calls onRequestLocation, and stop halts that task. refreshInterval
 * rereads the preference and pushes a changed value into the running task, so it relies on
 * preferences being present and on start having set job.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.LocateTask;
import com.meituan.android.common.locate.util.LogUtils;

public final class AutoLocTrigger implements Trigger, LocateReporter.ReporterListener {

    TriggerHost.TriggerListener listener;
    private SharedPreferences preferences;
    private LocateTask job;
    /**
     * Applies only when LocateReporter returns no preference store; otherwise the constructor
     * replaces it.
     */
    private long interval = 3 * 1000;
    String logPrefix = "AutoLocTrigger ";

    public AutoLocTrigger(@NonNull TriggerHost.TriggerListener triggerListener) {
        this.listener = triggerListener;
        preferences = LocateReporter.getPreferences();
        if (preferences != null) {
            int minutes = preferences.getInt("auto_loc_interval", 15);
            // For example, 15 minutes gives 15 * 60 * 1000L = 900000 ms.
            interval = minutes * 60 * 1000L;
        }
    }

    @Override
    public void start() {
        LocateTask task = new LocateTask().setInterval(interval);
        task.runnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.d(logPrefix + "autoloc job post request");
                listener.onRequestLocation();
            }
        };
        job = task;
        LogUtils.d(logPrefix + "autoloc job start");
        job.start();
    }

    @Override
    public void stop() {
        LogUtils.d(logPrefix + "autoloc job stop");
        if (job != null) {
            job.stop();
        }
    }

    @Override
    public void onReporterPause() {

    }

    @Override
    public void onReporterResume() {

    }

    @Override
    public void refreshInterval() {
        long newInterval = preferences.getInt("auto_loc_interval", 15) * 60 * 1000L;
        // The task is only touched when the preference actually changed.
        if (interval != newInterval) {
            interval = newInterval;
            LogUtils.d(logPrefix + "new autoloc interval is : " + interval);
            job.setInterval(newInterval);
        }
    }
}
