/*
 * Stand-in for the savior SDK's device report (obfuscated name). The upload is not rebuilt: the
 * report goes to android.util.Log.
 */
package com.meituan.android.savior.dynamicstring;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b {

    private static final String TAG = "Savior";
    private static final b INSTANCE = new b();

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }

    public void a(Context context, String packageName, Map<String, Object> info) {
        Log.d(TAG, packageName + " " + info.size() + " values");
    }
}
