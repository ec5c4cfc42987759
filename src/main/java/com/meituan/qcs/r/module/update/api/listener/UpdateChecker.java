package com.meituan.qcs.r.module.update.api.listener;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;

/**
 * Decides whether an update that the check found may start.
 */
public interface UpdateChecker {

    boolean canUpdate(@NonNull UpdateInfo updateInfo);
}
