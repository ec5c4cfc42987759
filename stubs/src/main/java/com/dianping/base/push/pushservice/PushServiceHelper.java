/*
 * Stand-in for the push service SDK's helper that gives the device's push token. The push service
 * is a host that is not rebuilt: no push service runs here, so no token is ever issued.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class PushServiceHelper {

    private PushServiceHelper() {
    }

    /** The push token the push service gave this device: empty, as none was issued. */
    public static String getPushToken(Context context) {
        return "";
    }
}
