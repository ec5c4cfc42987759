package com.meituan.android.common.locate.log;

import android.util.Log;

/**
 * The sink of the locate SDK's diagnostic log ({@link AlogStorage}): entries go to logcat under
 * their tag.
 */
public final class Alog {

    /** When set, {@link ALogStrategy} allows an upload however short the time since the last one. */
    public static boolean c;

    private Alog() {
    }

    public static void c(String tag, String message) {
        Log.i(tag == null ? "Alog" : tag, message);
    }
}
