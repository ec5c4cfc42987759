/*
 * Stand-in for the web container SDK (KNB/Titans): the channel through which a bridge call answers
 * the web page. The page bridge hands one to the adapter with each call.
 */
package com.dianping.titans.js;

/**
 * Answers one bridge call of a web page.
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
}
