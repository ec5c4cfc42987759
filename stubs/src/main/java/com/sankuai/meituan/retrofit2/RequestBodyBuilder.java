/*
 * Stand-in for the request body builder of the Retrofit fork (the app's network layer).
 */
package com.sankuai.meituan.retrofit2;

public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    public static RequestBody build(byte[] content, String contentType) {
        return new RequestBody(content, contentType);
    }
}
