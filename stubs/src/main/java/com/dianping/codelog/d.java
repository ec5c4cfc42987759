/*
 * Stand-in for the code log SDK's entry class (obfuscated name). The log upload is not rebuilt:
 * init changes nothing.
 */
package com.dianping.codelog;

import android.content.Context;

public final class d {

    private d() {
    }

    public static void a(Context appContext, b env) {
    }
}
