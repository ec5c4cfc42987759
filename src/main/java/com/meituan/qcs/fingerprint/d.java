package com.meituan.qcs.fingerprint;

import com.meituan.qcs.r.android.fingerprint.FingerprintCallback;

/**
 * Holds the app's fingerprint callback for the qcs libraries.
 */
public final class d {

    private static final d INSTANCE = new d();

    private volatile FingerprintCallback callback;

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    /**
     * Sets the callback.
     */
    public void a(FingerprintCallback callback) {
        this.callback = callback;
    }
}
