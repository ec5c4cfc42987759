/*
 * Stand-in for the raw call type of the Retrofit fork (the app's network layer) and its factory,
 * which a network library supplies.
 */
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public interface RawCall {

    /** Sends the request and waits for the response. */
    RawResponse execute() throws IOException;

    interface Factory {
        RawCall get(Request request);
    }
}
