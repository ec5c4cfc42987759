/*
 * Stand-in for the web container SDK (KNB/Titans): the channel through which a bridge call answers
 * the web page. The page bridge hands one to the adapter with each call, and every JS handler is
 * its own.
 */
package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

/**
 * Answers one bridge call of a web page. A callback with no page behind it has no context and
 * ignores the listeners.
 *
 * @param <T> the result the page receives
 */
public interface JsCallback<T> {

    /**
     * Tells the page the call succeeded, with the given result.
     */
    void successCallback(T result);

    /**
     * Tells the page the call failed; the result may be null or carry partial data.
     */
    void failCallback(T result);

    /**
     * The activity that shows the page; screens a call opens for a result are started from it.
     */
    default Context getContext() {
        return null;
    }

    /**
     * Receives the result of the screen the call opened from the page's activity; replaces an
     * earlier listener of the same call.
     */
    default void setOnActivityResultListener(OnActivityResultListener listener) {
    }

    /**
     * Told when the page goes away; replaces an earlier listener of the same call.
     */
    default void setOnDestroyListener(OnDestroyListener listener) {
    }

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface OnDestroyListener {
        void onDestroy();
    }
}
