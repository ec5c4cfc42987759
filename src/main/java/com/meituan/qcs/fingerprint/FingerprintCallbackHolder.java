package com.meituan.qcs.fingerprint;

import com.meituan.qcs.r.android.fingerprint.FingerprintCallback;

/**
 * Holds the app's fingerprint callback for the qcs libraries.
 */
public final class FingerprintCallbackHolder {

    private static final FingerprintCallbackHolder INSTANCE = new FingerprintCallbackHolder();

    private volatile FingerprintCallback callback;

    private FingerprintCallbackHolder() {
    }

    public static FingerprintCallbackHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the callback.
     */
    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }
}
