/*
 * Stand-in for the babel log channel SDK (entry class, obfuscated name). The upload service is
 * not rebuilt: init keeps the context and the app's config and starts the channel's sampling
 * switches (kitefly's FlyConfigManager, fed by the Horn config "babel").
 */
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.FlyConfigManager;

public final class a_2 {

    private static Context context;
    private static Object config;

    private a_2() {
    }

    public static synchronized void a(Context appContext, Object babelConfig) {
        context = appContext.getApplicationContext();
        config = babelConfig;
        FlyConfigManager.getInstance().init(context);
    }
}
