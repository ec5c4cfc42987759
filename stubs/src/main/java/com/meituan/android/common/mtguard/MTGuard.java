/*
 * Stand-in for the security SDK (request signing, device risk checks). It runs nothing: init
 * changes nothing.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

public final class MTGuard {

    private MTGuard() {
    }

    public static void init(Context ctx, String appKey, String picName, String xbtName) {
    }
}
