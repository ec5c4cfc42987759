/*
 * Stand-in for the babel log channel SDK (entry class, obfuscated name). The upload service is
 * not rebuilt: init keeps the context and the app's config.
 */
package com.meituan.android.common.babel;

import android.content.Context;

public final class a_2 {

    private static Context context;
    private static Object config;

    private a_2() {
    }

    public static synchronized void a(Context appContext, Object babelConfig) {
        context = appContext.getApplicationContext();
        config = babelConfig;
    }
}
