/*
 * Stands in for the config center of the RTMP voice-streaming SDK, which holds the settings its
 * config server sends. No server is asked: mssConfig stays null until one is set, and the uploader
 * then keeps its defaults.
 */
package com.meituan.rtmp.base.config;

public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public volatile MssConfig mssConfig;

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }
}
