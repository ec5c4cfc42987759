package com.sankuai.xm.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the IM SDK's thread pools, with threads named after the pool.
 */
public final class ThreadPoolFactory {

    private ThreadPoolFactory() {
    }

    /**
     * A pool that makes threads as needed and reuses idle ones; a null factory names them
     * "name-N".
     */
    public static ExecutorService newCachedThreadPool(final String name, ThreadFactory factory) {
        if (factory == null) {
            final AtomicInteger count = new AtomicInteger();
            factory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, name + "-" + count.incrementAndGet());
                }
            };
        }
        return Executors.newCachedThreadPool(factory);
    }
}
