/*
 * Stand-in for the passport (account) SDK's log: writes to the Android log.
 */
package com.meituan.passport.utils;

import android.util.Log;

public final class PassportLogUtils {

    private static final String TAG = "passport";

    public static void log(String tag, String message, String value) {
        Log.i(TAG, tag + " " + message + value);
    }
}
