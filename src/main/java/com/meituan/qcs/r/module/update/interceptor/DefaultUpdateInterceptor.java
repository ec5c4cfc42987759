/*
 * Lets every update found through: canUpdate ignores the update info and always answers true.
 */
package com.meituan.qcs.r.module.update.interceptor;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateInterceptor;

/**
 * Offers every update found.
 */
public class DefaultUpdateInterceptor implements UpdateInterceptor {

    @Override
    public boolean canUpdate(@NonNull UpdateInfo updateInfo) {
        return true;
    }
}
