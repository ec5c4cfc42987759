package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared thread pools of the app.
 */
public final class ThreadPool {

    /**
     * Runs delayed and periodic tasks on one daemon thread.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "qcs-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }
}
