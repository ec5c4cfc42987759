/*
 * Stand-in for the memory (leak) monitor SDK. Watching memory is not rebuilt: set-up and start
 * change nothing, and nothing is ever found.
 */
package com.probe.leaklink.analysis.monitor;

import android.content.Context;

import com.probe.leaklink.analysis.a_2;

public final class MemoryMonitorManager {

    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();

    private MemoryMonitorManager() {
    }

    public static MemoryMonitorManager a() {
        return INSTANCE;
    }

    public MemoryMonitorManager a(Context appContext, String name, a_2 monitorCallback) {
        return this;
    }

    /** Starts the monitor. */
    public void c() {
    }
}
