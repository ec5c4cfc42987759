package com.meituan.qcs.r.module.update;

/**
 * The values of the update check, read from the config the app gave VersionUpdateManager.init.
 * Before init, numbers are 0 and texts are empty.
 */
public final class UpdateConfig {

    private static final UpdateConfig INSTANCE = new UpdateConfig();

    private UpdateConfig() {
    }

    public static UpdateConfig getInstance() {
        return INSTANCE;
    }

    public long getCityId() {
        VersionUpdateManager.Config config = VersionUpdateManager.getConfig();
        return config == null ? 0L : config.getCityId();
    }

    public String getUid() {
        VersionUpdateManager.Config config = VersionUpdateManager.getConfig();
        return config == null ? "" : config.getUserId();
    }

    public String getAppKey() {
        VersionUpdateManager.Config config = VersionUpdateManager.getConfig();
        return config == null ? "" : config.getAppKey();
    }

    /**
     * The tag of the update download: the app's product name.
     */
    public String getUpdateTag() {
        VersionUpdateManager.Config config = VersionUpdateManager.getConfig();
        return config == null ? "" : config.getProduct();
    }
}
