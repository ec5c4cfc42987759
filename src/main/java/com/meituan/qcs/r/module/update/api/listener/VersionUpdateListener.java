package com.meituan.qcs.r.module.update.api.listener;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;

/**
 * Listener of an update check.
 */
public interface VersionUpdateListener {

    /**
     * The checker that may stop an update found by the check.
     */
    @NonNull
    UpdateChecker getChecker();

    /**
     * A newer version was found and its update started.
     */
    void onUpdate(@NonNull UpdateInfo updateInfo);

    void onError(int code, String message);
}
