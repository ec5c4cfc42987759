package com.meituan.android.common.locate.platform.babel;

import android.content.Context;

/**
 * Sets up the metrics channel of the locate SDK once, with the app's context.
 */
public final class BabelInitializer {
    private static volatile Context context;

    private BabelInitializer() {
    }

    public static synchronized void init(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext();
        }
    }
}
