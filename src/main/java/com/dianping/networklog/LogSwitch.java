package com.dianping.networklog;

/**
 * Switches of the network log. The app hands it the provider of its switch config at start.
 */
public final class LogSwitch {

    private static volatile b configProvider;

    private LogSwitch() {
    }

    public static void setConfigProvider(b provider) {
        configProvider = provider;
    }
}
