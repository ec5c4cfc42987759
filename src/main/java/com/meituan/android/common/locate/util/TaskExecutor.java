package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background worker of the locate SDK: tasks run one after another on one thread, in the order
 * they were given.
 */
public final class TaskExecutor {
    private static volatile TaskExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "locate-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
