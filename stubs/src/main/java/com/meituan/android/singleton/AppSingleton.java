/*
 * Stand-in for the app-singleton library's holder of the application context, which the SDKs
 * read; the app sets it at start.
 */
package com.meituan.android.singleton;

import android.content.Context;

public final class AppSingleton {

    public static Context context;
}
