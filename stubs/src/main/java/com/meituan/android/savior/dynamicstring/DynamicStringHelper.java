/*
 * Stand-in for the savior SDK's dynamic strings, which let a remote service override the app's
 * string resources. The remote service is not rebuilt: the screen keeps its own context, so every
 * string comes from the app's resources.
 */
package com.meituan.android.savior.dynamicstring;

import android.content.Context;

public final class DynamicStringHelper {

    private DynamicStringHelper() {
    }

    public static Context wrap(Context base) {
        return base;
    }
}
