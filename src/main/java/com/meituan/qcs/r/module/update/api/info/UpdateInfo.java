package com.meituan.qcs.r.module.update.api.info;

/**
 * A newer version of the app that the update check found.
 */
public interface UpdateInfo {

    int getVersionCode();

    String getVersionName();

    /**
     * True when the version must be installed before the app can be used.
     */
    boolean isForceUpdate();
}
