package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.android.common.fingerprint.FingerprintSource;
import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;

/**
 * The device fingerprint that login, web pages and Flutter send with their requests. It is
 * assembled on each call by the FingerprintSource that init set up, from the device's values and
 * what the provider reports at that moment.
 */
public final class FingerprintManager {

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private volatile FingerprintSource source;

    private FingerprintManager() {
    }

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DeviceInfoProvider provider) {
        this.source = new FingerprintSource(context, provider);
    }

    /**
     * The fingerprint as JSON text, or null before init.
     */
    @Nullable
    public String getFingerprint() {
        FingerprintSource current = source;
        return current == null ? null : current.getFingerprint();
    }
}
