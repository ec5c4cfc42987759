package com.meituan.qcs.r.module.dev;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pages opened so far, oldest first, for the dev tools.
 */
public final class DevPageMonitor {

    private static final DevPageMonitor INSTANCE = new DevPageMonitor();

    /** Class names of the activities created. */
    public final List<String> activityNames = new CopyOnWriteArrayList<>();

    /** Class names of the fragments created. */
    public final List<String> fragmentNames = new CopyOnWriteArrayList<>();

    private DevPageMonitor() {
    }

    public static DevPageMonitor getInstance() {
        return INSTANCE;
    }
}
