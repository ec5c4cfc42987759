/*
 * Stand-in for the server time sync SDK, the app's trusted clock. There is no time server here:
 * its clock is the device clock as read when the process started, run on by the elapsed-time
 * clock (as a synced clock runs between syncs), and a sync completes at once and succeeds.
 */
package com.meituan.android.time;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executor;

public final class ServerTimeSync {
    private static final ServerTimeSync INSTANCE = new ServerTimeSync();

    /** Told the result of each sync; may be null. */
    public volatile c_2 callback;

    private static volatile boolean synced;

    /** The device clock less the elapsed-time clock, read once. */
    private static final long BASE = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    private ServerTimeSync() {
    }

    public static ServerTimeSync getInstance() {
        return INSTANCE;
    }

    /** The current trusted time in milliseconds. */
    public static long currentTimeMillis() {
        return BASE + SystemClock.elapsedRealtime();
    }

    /** Trusted time less device time, in milliseconds: the device clock is the trusted one here. */
    public static long getOffset() {
        return 0L;
    }

    /** True once a sync has completed. */
    public static boolean isSynced() {
        return synced;
    }

    /** Starts a sync at once on the calling thread. */
    public static void init(Context context) {
        init(context, 0L, Runnable::run);
    }

    /** Starts a sync on executor (timeoutMillis bounds the wait for the server) and tells the callback. */
    public static void init(Context context, long timeoutMillis, Executor executor) {
        executor.execute(() -> {
            synced = true;
            c_2 listener = INSTANCE.callback;
            if (listener != null) {
                listener.trustedTimeCallBack(true);
            }
        });
    }
}
