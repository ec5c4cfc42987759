/*
 * Stand-in for the Face++ license manager, which fetches the SDK's license from the Face++ license
 * server. That server cannot be had here, and a license check stays in force: the license is
 * always refused.
 */
package com.megvii.licensemanager;

import android.content.Context;

public final class Manager {

    public Manager(Context context) {
    }

    /** Fetches the license of the device; true when granted. */
    public boolean takeLicenseFromNetwork() {
        return false;
    }
}
