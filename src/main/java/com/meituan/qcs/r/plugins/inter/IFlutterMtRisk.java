package com.meituan.qcs.r.plugins.inter;

/**
 * The device-risk data that Flutter requests carry.
 */
public interface IFlutterMtRisk {

    /**
     * The device fingerprint.
     */
    rx.Observable<String> getFingerprint();
}
