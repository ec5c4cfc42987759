package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The verification server's answer: status 1 with data, or status 0 with an error.
 */
public class YodaResult {
    public int status;
    public Object data;
    public Error error;
}
