package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The outcome of one verification: passed with the response code, cancelled by the user, or failed.
 */
public interface YodaResponseListener {
    void onSuccess(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
