package com.meituan.qcs.r.android.task;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * Runs RxJava's io scheduler on TaskExecutors.backgroundExecutor, so Rx work and the app's own
 * background tasks share one pool.
 */
public class TaskSchedulersHook extends RxJavaSchedulersHook {

    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.from(TaskExecutors.backgroundExecutor);
    }
}
