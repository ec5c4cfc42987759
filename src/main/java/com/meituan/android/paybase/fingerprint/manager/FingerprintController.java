/*
 * Runs one fingerprint check on the device sensor through the platform FingerprintManager and
 * reports each outcome to a FingerprintCallback. isSupported gates start, and start cancels any
 * earlier listen before opening a new one under a fresh CancellationSignal. stop cancels that
 * signal, and the error handler then ignores the cancel error that follows. A lockout is reported
 * as onVerifyFailed; every other sensor error is reported as onSensorError.
 */
package com.meituan.android.paybase.fingerprint.manager;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * One fingerprint check on the device's sensor. start() listens until stop() or an outcome; the
 * outcome goes to the FingerprintCallback.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintController {

    private final FingerprintManager fingerprintManager;
    private final FingerprintCallback callback;
    /**
     * The signal of the current listen, or null when nothing is listening; start and stop both
     * replace or clear it.
     */
    private CancellationSignal cancellationSignal;

    FingerprintController(FingerprintManager fingerprintManager, FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;
    }

    /** True when the device has a sensor and a finger enrolled. */
    public boolean isSupported() {
        try {
            // SecurityException is thrown here when the app lacks the fingerprint permission, and
            // that case counts as unsupported.
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Starts listening; false when the sensor cannot be used. */
    public boolean start() {
        if (!isSupported()) {
            return false;
        }
        // Cancels a listen that is still running, so that only one session at a time reaches the
        // callback.
        stop();
        // The callback below holds this local signal rather than the field. Errors from a session
        // that was later stopped are still dropped after the field has moved on to a newer signal.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    callback.onAuthenticationSucceeded(result);
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onRetryRequired();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // A cancel caused by stop or by a later start is not an outcome, so the
                    // callback hears nothing.
                    if (signal.isCanceled() || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        callback.onVerifyFailed();
                    } else {
                        callback.onSensorError();
                    }
                }
            }, null);
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }

    public void stop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
