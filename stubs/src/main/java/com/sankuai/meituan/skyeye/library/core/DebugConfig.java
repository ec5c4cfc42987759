/*
 * Stand-in for the skyeye monitoring SDK's debug switch: debug output of the monitors.
 */
package com.sankuai.meituan.skyeye.library.core;

public final class DebugConfig {

    public static volatile boolean debug;

    private DebugConfig() {
    }
}
