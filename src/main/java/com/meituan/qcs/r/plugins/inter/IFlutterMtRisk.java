package com.meituan.qcs.r.plugins.inter;

import rx.Observable;

/**
 * Gives the Flutter pages the device fingerprint their requests carry.
 */
public interface IFlutterMtRisk {

    Observable<String> getFingerprint();
}
