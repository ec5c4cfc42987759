/*
 * Stand-in for the push service SDK's helper that gives the device's push token. The push service
 * is a host that is not rebuilt: the token is the one the app stored for the device, empty until
 * the push service has given one.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class PushServiceHelper {

    private static final String PREFS = "dppush";
    private static final String KEY_TOKEN = "push_token";

    private PushServiceHelper() {
    }

    public static String getPushToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
