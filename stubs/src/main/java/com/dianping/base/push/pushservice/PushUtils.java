/*
 * Stand-in for the push service SDK's helpers. No push service runs here, so no push token is
 * ever issued.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class PushUtils {

    private PushUtils() {
    }

    /** The push token the push service gave this device: empty, as none was issued. */
    public static String getPushId(Context context) {
        return "";
    }
}
