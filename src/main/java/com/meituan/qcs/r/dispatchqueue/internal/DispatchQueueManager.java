package com.meituan.qcs.r.dispatchqueue.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tasks that wait for a signed-in driver on the main page and runs them when asked.
 */
public final class DispatchQueueManager {

    private static final DispatchQueueManager INSTANCE = new DispatchQueueManager();

    private final List<Runnable> pending = new ArrayList<>();

    private DispatchQueueManager() {
    }

    public static DispatchQueueManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the waiting tasks in the order they came, and forgets them.
     */
    public void dispatchPending() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
