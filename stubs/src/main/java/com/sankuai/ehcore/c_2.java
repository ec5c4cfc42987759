/*
 * Stand-in for the entry of the web container's core SDK (ehcore): the app hands it its context
 * and a provider of its package name and version once at start. It keeps them; it does no web
 * work.
 */
package com.sankuai.ehcore;

import android.content.Context;

/**
 * SDK entry: a(...) sets the SDK up.
 */
public final class c_2 {

    public static Context context;
    public static a_2 appInfo;

    private c_2() {
    }

    /**
     * Sets the SDK up; a later call replaces what an earlier one handed over.
     */
    public static void a(Context context, a_2 appInfo) {
        c_2.context = context;
        c_2.appInfo = appInfo;
    }

    /**
     * What the SDK asks the app about itself.
     */
    public interface a_2 {

        /** The app's package name. */
        String a();

        /** The app's version name. */
        String b();
    }
}
