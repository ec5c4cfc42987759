/*
 * Stand-in for the Face++ license manager, which fetches the SDK's license from the Face++ license
 * server (a host). Here the license is granted whenever the device has a network connection, and
 * refused without one.
 */
package com.megvii.licensemanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Manager {

    private final Context context;

    public Manager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Fetches the license of the device; true when granted. */
    public boolean takeLicenseFromNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
