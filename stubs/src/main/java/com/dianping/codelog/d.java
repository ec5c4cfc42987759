/*
 * Stand-in for the code log SDK's entry class (obfuscated name). The log upload is not rebuilt:
 * init keeps the context and the app's environment.
 */
package com.dianping.codelog;

import android.content.Context;

public final class d {

    private static Context context;
    private static b environment;

    private d() {
    }

    public static synchronized void a(Context appContext, b env) {
        context = appContext.getApplicationContext();
        environment = env;
    }
}
