package com.meituan.qcs.r.dispatchqueue.internal;

/**
 * Runs the tasks that wait for a signed-in driver on the main page when asked; no module queues
 * one in this build.
 */
public final class DispatchQueueManager {

    private static final DispatchQueueManager INSTANCE = new DispatchQueueManager();

    private DispatchQueueManager() {
    }

    public static DispatchQueueManager getInstance() {
        return INSTANCE;
    }

    public void dispatchPending() {
    }
}
