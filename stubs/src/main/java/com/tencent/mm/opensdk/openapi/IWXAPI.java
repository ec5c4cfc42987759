/*
 * Stand-in for the WeChat open SDK: the app's link to WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /**
     * Reads WeChat's callback from the intent and hands it to the handler; false when the intent
     * is not a WeChat callback.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
