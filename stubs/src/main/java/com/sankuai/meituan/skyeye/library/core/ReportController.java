/*
 * Stand-in for the skyeye monitoring SDK's report switches, which its config server sets per
 * module. There is no config server: a module reports as setReportEnabled said, else as the
 * caller's default.
 */
package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportController {

    private static final ReportController INSTANCE = new ReportController();

    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    private ReportController() {
    }

    public static ReportController getInstance() {
        return INSTANCE;
    }

    /** Sets the switch of a module, as the config server would. */
    public void setReportEnabled(String module, boolean enabled) {
        switches.put(module, enabled);
    }

    /** Whether the module (of the type, which may be null) reports. */
    public boolean isReportEnabled(String module, String type, boolean defaultValue) {
        Boolean enabled = switches.get(module);
        return enabled == null ? defaultValue : enabled;
    }
}
