package com.meituan.android.paybase.fingerprint.manager;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Makes the fingerprint check for a step of a payment scene.
 */
public final class FingerprintControllerFactory {

    private FingerprintControllerFactory() {
    }

    /**
     * The check, or null when the system has no fingerprint service. The step and scene name the
     * signed (key-based) check; the offline check on the sensor does not depend on them.
     */
    public static FingerprintController create(FingerprintCallback callback, int process, String scene) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppContextHolder.context == null) {
            return null;
        }
        FingerprintManager manager = (FingerprintManager) AppContextHolder.context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager == null ? null : new FingerprintController(manager, callback);
    }
}
