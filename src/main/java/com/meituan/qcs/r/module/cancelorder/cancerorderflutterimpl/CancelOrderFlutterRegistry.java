/*
 * Records in a single shared instance whether registration has happened, so register logs on its
 * first call only.
 */
package com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl;

import com.meituan.qcs.logger.Logger;

/**
 * Registers the cancel-order module with the Flutter pages, once.
 */
public final class CancelOrderFlutterRegistry {

    private static final String TAG = "CancelOrderFlutterRegistry";
    private static final CancelOrderFlutterRegistry INSTANCE = new CancelOrderFlutterRegistry();

    private boolean registered;

    private CancelOrderFlutterRegistry() {
    }

    public static CancelOrderFlutterRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads calling at once cannot both pass the flag check and log twice.
     */
    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        Logger.i(TAG, "register");
    }
}
