/*
 * A single static instance, made on the first getInstance call, owns one started HandlerThread and
 * a Handler bound to its looper. Every post and removal goes through that handler, so all tasks
 * run one at a time on that thread, each when its time comes due.
 */
package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The locate SDK's own looper thread: tasks run on it at once or after a delay.
 */
public final class DelayedExecutor {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DelayedExecutor instance;

    private final HandlerThread thread;
    private final Handler handler;

    private DelayedExecutor() {
        thread = new HandlerThread("locate-delayed");
        // start() must come first: getLooper returns null for a thread that is not yet alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DelayedExecutor getInstance() {
        if (instance == null) {
            synchronized (DelayedExecutor.class) {
                if (instance == null) {
                    instance = new DelayedExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Drops only pending posts of this same Runnable instance; a run already underway goes on.
     */
    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }

    public Looper getLooper() {
        return thread.getLooper();
    }
}
