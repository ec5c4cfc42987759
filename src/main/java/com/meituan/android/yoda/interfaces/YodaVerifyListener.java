package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The outcome of one verification request: passed with the response code, another check to do, an
 * update of the running check, cancelled, or an error.
 */
public interface YodaVerifyListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onNextVerify(String requestCode, int code, @Nullable Bundle bundle);

    void onVerifyUpdate(String requestCode, int code, @Nullable Bundle bundle);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
