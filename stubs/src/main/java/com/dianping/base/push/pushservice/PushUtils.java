/*
 * Stand-in for the push service SDK's helpers: the push id is the device's push token (see
 * PushServiceHelper).
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class PushUtils {

    private PushUtils() {
    }

    public static String getPushId(Context context) {
        return PushServiceHelper.getPushToken(context);
    }
}
