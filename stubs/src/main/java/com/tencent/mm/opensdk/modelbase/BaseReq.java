/*
 * Stand-in for the WeChat open SDK: a request that WeChat sends to the app.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {

    public String transaction;
}
