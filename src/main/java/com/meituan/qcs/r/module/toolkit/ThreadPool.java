package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.ExecutorService;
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

    /**
     * Runs background tasks of the modules on a small shared pool of daemon threads.
     */
    public static final ExecutorService defaultExecutor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "qcs-default");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }
}
