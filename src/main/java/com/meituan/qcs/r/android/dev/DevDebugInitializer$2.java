/*
 * Logs each remote config emission and any failure under the devManager tag; completion logs
 * nothing.
 */
package com.meituan.qcs.r.android.dev;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.config.model.RemoteConfig;

import rx.Subscriber;

/**
 * Logs each remote config received while the dev tools are on.
 */
public final class DevDebugInitializer$2 extends Subscriber<RemoteConfig> {

    private static final String TAG = "devManager";

    @Override
    public void onNext(RemoteConfig remoteConfig) {
        // Only the fact of an update is logged, not the config's contents.
        Logger.log(TAG, "remote config updated");
    }

    @Override
    public void onError(Throwable e) {
        // Logger.e appends the throwable's stack trace to the message.
        Logger.e(TAG, "remote config failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
