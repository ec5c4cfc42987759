package com.meituan.qcs.r.android.push.localpush;

import android.content.Context;

/**
 * Local pushes: messages the app itself shows as pushes (IM messages among them), set up once
 * after the IM module.
 */
public final class LocalPushManager {
    private static Context context;

    private LocalPushManager() {
    }

    public static synchronized void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }
}
