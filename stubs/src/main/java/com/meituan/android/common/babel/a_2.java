/*
 * Stand-in for the babel log channel SDK (entry class, obfuscated name). The upload service is
 * not rebuilt: init starts the channel's sampling switches (kitefly's FlyConfigManager, fed by
 * the Horn config "babel").
 */
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.FlyConfigManager;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context appContext, Object babelConfig) {
        FlyConfigManager.getInstance().init(appContext.getApplicationContext());
    }
}
