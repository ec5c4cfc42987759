package com.meituan.qcs.android.navi.base.statistics;

import com.dianping.monitor.impl.BaseMonitorService;

/**
 * Navigation statistics; their records go to the monitor service that the app sets.
 */
public class NaviStatistics {
    private static volatile BaseMonitorService monitorService;

    public static void setMonitorService(BaseMonitorService service) {
        monitorService = service;
    }
}
