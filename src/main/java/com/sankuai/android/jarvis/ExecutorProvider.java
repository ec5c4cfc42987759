/*
 * Hands out one executor for the whole process: the pool is built on the first getExecutor call
 * and every later caller gets that same instance.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.Executor;

/**
 * The shared Jarvis pool for background work of the SDKs.
 */
public final class ExecutorProvider {

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 4;
    private static final long KEEP_ALIVE_SECONDS = 30;
    private static final int MAX_QUEUE_SIZE = 64;

    private static volatile Executor executor;

    private ExecutorProvider() {
    }

    public static Executor getExecutor() {
        // Double-checked locking. The unlocked check keeps later calls lock-free, and the check
        // inside the lock stops two racing first callers from each building a pool. Volatile makes
        // the assigned pool visible to other threads.
        if (executor == null) {
            synchronized (ExecutorProvider.class) {
                if (executor == null) {
                    executor = new JarvisThreadPool(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, MAX_QUEUE_SIZE);
                }
            }
        }
        return executor;
    }
}
