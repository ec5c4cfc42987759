/*
 * Stand-in for the raw response type of the Retrofit fork (the app's network layer): the HTTP
 * status and the body as text.
 */
package com.sankuai.meituan.retrofit2.raw;

public interface RawResponse {

    int code();

    String body();
}
