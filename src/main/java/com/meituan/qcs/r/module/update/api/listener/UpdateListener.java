package com.meituan.qcs.r.module.update.api.listener;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;

/**
 * Told the progress and the result of an update check.
 */
public interface UpdateListener {

    void onProgress(int percent);

    void onResultCanUpdate(@NonNull UpdateInfo updateInfo);

    @NonNull
    UpdateInterceptor getInterceptor();

    void onResultUpdateError(int errorCode, String errorMessage);
}
