/*
 * Stand-in for the passport (account) SDK's settings, which the app sets once at start. Only the
 * debug flag is read (by DebugConfig); the other settings change nothing in the stand-in SDK.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class PassportConfig {

    private static final PassportConfig INSTANCE = new PassportConfig();

    boolean debug;

    public static PassportConfig getInstance() {
        return INSTANCE;
    }

    public static void setDebug(PassportConfig config, boolean debug) {
        config.debug = debug;
    }

    public static void setLoginFlag(PassportConfig config, boolean loginFlag) {
    }

    public static void setJoinKey(PassportConfig config, String joinKey) {
    }

    public static void setIgnoreCode(PassportConfig config, boolean ignoreCode) {
    }

    public static void setSharePassword(PassportConfig config, boolean sharePassword) {
    }

    public boolean isDebug() {
        return debug;
    }

    /** The chain the settings are made through; each step hands on self. */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final Builder self = this;
    }
}
