package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper that hands its messages to a callback, whatever thread creates it.
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
