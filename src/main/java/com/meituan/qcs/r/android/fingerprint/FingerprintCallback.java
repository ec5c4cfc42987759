package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;

/**
 * The app's fingerprint callback, handed to the qcs libraries at start.
 */
public final class FingerprintCallback {

    public FingerprintCallback(Context context) {
    }
}
