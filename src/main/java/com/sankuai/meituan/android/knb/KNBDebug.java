package com.sankuai.meituan.android.knb;

/**
 * Whether the web container runs in debug mode, as the app set it at start (x.b).
 */
public final class KNBDebug {

    private KNBDebug() {
    }

    public static boolean isDebug() {
        return x.debug;
    }
}
