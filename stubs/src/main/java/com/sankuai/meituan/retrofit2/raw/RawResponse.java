/*
 * Stand-in for the raw response type of the Retrofit fork (the app's network layer).
 */
package com.sankuai.meituan.retrofit2.raw;

public interface RawResponse {
}
