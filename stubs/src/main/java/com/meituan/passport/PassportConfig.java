/*
 * Stand-in for the passport (account) SDK's settings, which the app sets once at start.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class PassportConfig {

    private static final PassportConfig INSTANCE = new PassportConfig();

    boolean debug;
    boolean loginFlag;
    String joinKey;
    boolean ignoreCode;
    boolean sharePassword;

    public static PassportConfig getInstance() {
        return INSTANCE;
    }

    public static void setDebug(PassportConfig config, boolean debug) {
        config.debug = debug;
    }

    public static void setLoginFlag(PassportConfig config, boolean loginFlag) {
        config.loginFlag = loginFlag;
    }

    public static void setJoinKey(PassportConfig config, String joinKey) {
        config.joinKey = joinKey;
    }

    public static void setIgnoreCode(PassportConfig config, boolean ignoreCode) {
        config.ignoreCode = ignoreCode;
    }

    public static void setSharePassword(PassportConfig config, boolean sharePassword) {
        config.sharePassword = sharePassword;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getJoinKey() {
        return joinKey;
    }

    /** The chain the settings are made through; each step hands on self. */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final Builder self = this;
    }
}
