package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The outcome of a verification page: passed (the response code under "response_code"), another
 * page to show, cancelled, failed, or an error.
 */
public interface IVerifyListener {
    void onVerifySuccess(String requestCode, int code, Bundle result);

    void onNextVerify(String requestCode, int code, Bundle result);

    void onCancel(String requestCode, String message);

    void onFail(String requestCode);

    void onError(String requestCode, Error error);
}
