/*
 * Stand-in for the passport (account) SDK's debug switch: the debug flag of its settings.
 */
package com.meituan.passport;

public final class DebugConfig {

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return PassportConfig.getInstance().isDebug();
    }
}
