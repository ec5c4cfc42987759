package com.meituan.qcs.r.module.update.api.info;

/**
 * A newer version of the app that the update service found.
 */
public interface UpdateInfo {
}
