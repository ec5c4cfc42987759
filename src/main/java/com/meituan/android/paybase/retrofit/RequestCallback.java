package com.meituan.android.paybase.retrofit;

/**
 * Receives the answers of the payment server's requests. Every call carries the request code that
 * the request was sent with, so one callback can serve several requests.
 */
public interface RequestCallback {

    /** The answer of the request, of the type its service method declares. */
    void onAuthInfoLoaded(int requestCode, Object result);

    /** The request failed; a PayException carries the server's code and message. */
    void onAuthError(int requestCode, Exception exception);

    /** The request is under way. */
    void onStepStarted(int requestCode);

    /** The request is over, after its answer or its error. */
    void onStepFinished(int requestCode);
}
