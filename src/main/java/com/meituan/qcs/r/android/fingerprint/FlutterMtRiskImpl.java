package com.meituan.qcs.r.android.fingerprint;

import com.meituan.qcs.r.plugins.inter.IFlutterMtRisk;

import rx.Observable;

/**
 * The fingerprint for Flutter, read from FingerprintManager when subscribed to.
 */
public final class FlutterMtRiskImpl implements IFlutterMtRisk {

    @Override
    public Observable<String> getFingerprint() {
        return Observable.fromCallable(() -> FingerprintManager.getInstance().getFingerprint());
    }
}
