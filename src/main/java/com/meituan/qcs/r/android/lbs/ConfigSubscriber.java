package com.meituan.qcs.r.android.lbs;

import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.config.util.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import rx.Subscriber;

/**
 * Stores the remote switch of the Meituan location SDK (RemoteConfig.mtlocation) under the
 * preference that {@link LbsInitializer} reads at the next start.
 */
public final class ConfigSubscriber extends Subscriber<RemoteConfig> {
    private static final String ALLOW_INIT_MT_LOCATE_KEY = "allow_init_mt_locate";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onNext(RemoteConfig remoteConfig) {
        if (remoteConfig == null || AppContextHolder.appContext == null) {
            return;
        }
        PreferenceStore.getInstance(AppContextHolder.appContext).putBoolean(ALLOW_INIT_MT_LOCATE_KEY, remoteConfig.mtlocation);
    }
}
