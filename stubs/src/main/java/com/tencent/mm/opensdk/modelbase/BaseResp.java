/*
 * Stand-in for the WeChat open SDK: WeChat's answer to a request of the app (sign-in, share...).
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public static final int ERR_OK = 0;

    /** 0 when WeChat did what the app asked. */
    public int errCode;
}
