/*
 * Stand-in for the security SDK (request signing, device risk checks). It runs nothing: init only
 * keeps the app context and the names of the SDK's key files in the assets.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

public final class MTGuard {
    private static Context context;

    private MTGuard() {
    }

    public static synchronized void init(Context ctx, String appKey, String picName, String xbtName) {
        context = ctx.getApplicationContext();
    }
}
