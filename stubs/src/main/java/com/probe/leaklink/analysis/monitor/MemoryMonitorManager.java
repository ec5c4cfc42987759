/*
 * Stand-in for the memory (leak) monitor SDK. Watching memory is not rebuilt: set-up keeps the
 * context, process name and callback, and start marks it started; nothing is ever found.
 */
package com.probe.leaklink.analysis.monitor;

import android.content.Context;

import com.probe.leaklink.analysis.a_2;

public final class MemoryMonitorManager {

    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();

    private Context context;
    private String processName;
    private a_2 callback;
    private boolean started;

    private MemoryMonitorManager() {
    }

    public static MemoryMonitorManager a() {
        return INSTANCE;
    }

    public synchronized MemoryMonitorManager a(Context appContext, String name, a_2 monitorCallback) {
        context = appContext.getApplicationContext();
        processName = name;
        callback = monitorCallback;
        return this;
    }

    /** Starts the monitor. */
    public synchronized void c() {
        started = true;
    }
}
