package com.meituan.qcs.r.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pools: executor for short tasks, backgroundExecutor for slow work (disk,
 * network, config), which also runs RxJava's io scheduler (see TaskSchedulersHook).
 */
public final class TaskExecutors {

    public static final ExecutorService executor = Executors.newCachedThreadPool(threadFactory("qcs-task-"));

    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(threadFactory("qcs-background-"));

    private TaskExecutors() {
    }

    private static ThreadFactory threadFactory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
