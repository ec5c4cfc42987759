package com.meituan.android.common.locate.util;

/**
 * A repeating job of the locate SDK: once started, its {@link #runnable} runs every interval on
 * the SDK's looper thread ({@link DelayedExecutor}) until it is stopped. The first run comes one
 * interval after the start.
 */
public final class LocateTask {
    public Runnable runnable;

    private long interval;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            try {
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Throwable t) {
                LogUtils.log(t);
            }
            synchronized (LocateTask.this) {
                if (started) {
                    DelayedExecutor.getInstance().removeCallbacks(this);
                    DelayedExecutor.getInstance().postDelayed(this, interval);
                }
            }
        }
    };

    public synchronized LocateTask setInterval(long interval) {
        this.interval = interval;
        if (started) {
            DelayedExecutor.getInstance().removeCallbacks(tick);
            DelayedExecutor.getInstance().postDelayed(tick, interval);
        }
        return this;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        DelayedExecutor.getInstance().postDelayed(tick, interval);
    }

    public synchronized void stop() {
        started = false;
        DelayedExecutor.getInstance().removeCallbacks(tick);
    }
}
