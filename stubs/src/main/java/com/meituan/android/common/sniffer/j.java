/*
 * Stand-in for the sniffer SDK's set-up class (obfuscated name). The upload of sniffer events is
 * not rebuilt: set-up changes nothing; events go to android.util.Log.
 */
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

public final class j {

    private j() {
    }

    /** A switch of the SDK; the app turns it off before init. */
    public static void a(boolean on) {
    }

    /** A failed event of a module: its group, business, type, description and extra text. */
    public static void a(String group, String business, String type, String describe, String extra) {
        Log.w("Sniffer", group + "/" + business + "/" + type + ": " + describe + " " + extra);
    }

    /** A successful event of a module: its group, business and type. */
    public static void b(String group, String business, String type) {
        Log.i("Sniffer", group + "/" + business + "/" + type);
    }

    public static void a(Context appContext, k env) {
    }
}
