/*
 * Stand-in for the passport (account) SDK's skyeye monitor, which sends the SDK's errors to the
 * monitoring service: it hands out the monitor module of a name.
 */
package com.meituan.passport.exception.skyeyemonitor;

import com.meituan.passport.exception.skyeyemonitor.module.LoginErrorModule;
import com.meituan.passport.exception.skyeyemonitor.module.SkyeyeMonitorModule;

public final class SkyeyeMonitor {

    private static final SkyeyeMonitor INSTANCE = new SkyeyeMonitor();

    public static SkyeyeMonitor getInstance() {
        return INSTANCE;
    }

    /** The module of the name; "login_error" is the only one the app asks for. */
    public Object createModule(String name) {
        return new LoginErrorModule();
    }

    /** The monitor module of a flow, e.g. "oauth_login_binded". */
    public SkyeyeMonitorModule getModule(String name) {
        return new SkyeyeMonitorModule(name);
    }
}
