/*
 * Stand-in for the raw call type of the Retrofit fork (the app's network layer) and its factory,
 * which a network library supplies.
 */
package com.sankuai.meituan.retrofit2.raw;

public interface RawCall {

    interface Factory {
    }
}
