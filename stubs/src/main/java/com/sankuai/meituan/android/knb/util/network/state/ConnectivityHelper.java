/*
 * Stand-in for the web container SDK (KNB): its network state helper.
 */
package com.sankuai.meituan.android.knb.util.network.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sankuai.meituan.android.knb.x;

public final class ConnectivityHelper {

    private ConnectivityHelper() {
    }

    /**
     * Whether the device has a connected network; false before the container was set up.
     */
    public static boolean isAvailable() {
        Context context = x.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
