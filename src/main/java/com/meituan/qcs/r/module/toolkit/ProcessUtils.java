package com.meituan.qcs.r.module.toolkit;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Facts about a process of this app.
 */
public final class ProcessUtils {

    /**
     * Hot-patch hook of the process id lookup; CrashInfoProvider reads it before it takes
     * Process.myPid(). Null unless a patch is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProcessUtils() {
    }

    /**
     * The number of threads of the process, counted in /proc/[pid]/task, or 0 when that cannot
     * be read.
     */
    public static int getThreadCount(int pid) {
        String[] tasks = new File("/proc/" + pid + "/task").list();
        return tasks != null ? tasks.length : 0;
    }
}
