/*
 * Stand-in for the sniffer SDK's set-up class (obfuscated name). The upload of sniffer events is
 * not rebuilt: set-up keeps the switch, the context and the app's environment.
 */
package com.meituan.android.common.sniffer;

import android.content.Context;

public final class j {

    private static boolean enabled;
    private static Context context;
    private static k environment;

    private j() {
    }

    /** A switch of the SDK; the app turns it off before init. */
    public static synchronized void a(boolean on) {
        enabled = on;
    }

    public static synchronized void a(Context appContext, k env) {
        context = appContext.getApplicationContext();
        environment = env;
    }
}
