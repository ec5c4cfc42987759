package com.meituan.qcs.android.lbsconfig;

/**
 * Holds the location settings in force.
 */
public final class LbsConfigManager {
    private static final LbsConfigManager INSTANCE = new LbsConfigManager();

    private volatile Config config = new Config();

    private LbsConfigManager() {
    }

    public static LbsConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Location settings.
     */
    public static final class Config {
        /** Which location SDK to use: 1 Tencent, 2 AMap, 4 Baidu, 8 Meituan. */
        public int switchLocSdk = 1;
    }
}
