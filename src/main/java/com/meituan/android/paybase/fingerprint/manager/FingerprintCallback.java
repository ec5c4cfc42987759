package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Outcome of one fingerprint check.
 */
public interface FingerprintCallback {

    /** The finger was recognised. */
    void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

    /** A finger was read but not recognised; the sensor keeps listening. */
    void onRetryRequired();

    /** The sensor cannot check now. */
    void onSensorError();

    /** Too many tries: the check has failed. */
    void onVerifyFailed();
}
