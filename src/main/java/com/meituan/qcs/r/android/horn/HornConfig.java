package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.android.common.horn.Horn;

/**
 * Sets up the remote-config client (Horn) for the app.
 */
public final class HornConfig {

    private HornConfig() {
    }

    public static void init(Context context) {
        Horn.init(context);
    }
}
