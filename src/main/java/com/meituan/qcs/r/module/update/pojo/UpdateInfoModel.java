/*
 * Wraps the update SDK's VersionInfo as an UpdateInfo and reads its version code, name and force
 * flag straight from its fields.
 */
package com.meituan.qcs.r.module.update.pojo;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;

/**
 * The update info over the update SDK's version info.
 */
public class UpdateInfoModel implements UpdateInfo {

    public final VersionInfo versionInfo;

    public UpdateInfoModel(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getVersionCode() {
        return versionInfo.currentVersion;
    }

    public String getVersionName() {
        return versionInfo.versionname;
    }

    /**
     * Only a flag of exactly 1 forces the update. Any other value is not forced.
     */
    public boolean isForceUpdate() {
        return versionInfo.forceupdate == 1;
    }
}
