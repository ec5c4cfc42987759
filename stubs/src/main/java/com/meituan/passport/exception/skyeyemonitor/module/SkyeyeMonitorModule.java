/*
 * Stand-in for the passport (account) SDK's skyeye monitor module of one flow (a monitoring
 * service): it logs the flow's successes and failures.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.utils.PassportLogUtils;

import java.util.Map;

public class SkyeyeMonitorModule {

    private final String name;

    public SkyeyeMonitorModule(String name) {
        this.name = name;
    }

    public void onSuccess(Map<String, Object> values) {
        PassportLogUtils.log("SkyeyeMonitor", name + " success ", String.valueOf(values));
    }

    public void onFailure(Throwable error) {
        PassportLogUtils.log("SkyeyeMonitor", name + " failure ", String.valueOf(error));
    }
}
