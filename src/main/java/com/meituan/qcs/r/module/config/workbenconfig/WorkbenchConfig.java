package com.meituan.qcs.r.module.config.workbenconfig;

/**
 * Whether the workbench page is shown as a Flutter page. WorkbenchConfigLoader sets it from the
 * remote config; it is false until the loader has run.
 */
public final class WorkbenchConfig {

    private static volatile boolean workbenchEnabled;

    private WorkbenchConfig() {
    }

    public static boolean isWorkbenchEnabled() {
        return workbenchEnabled;
    }

    static void setWorkbenchEnabled(boolean enabled) {
        workbenchEnabled = enabled;
    }
}
