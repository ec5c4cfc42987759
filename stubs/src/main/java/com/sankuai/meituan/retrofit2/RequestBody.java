/*
 * Stand-in for the request body type of the Retrofit fork (the app's network layer): bytes and
 * their content type.
 */
package com.sankuai.meituan.retrofit2;

public final class RequestBody {

    private final byte[] content;
    private final String contentType;

    RequestBody(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    public byte[] content() {
        return content;
    }

    public String contentType() {
        return contentType;
    }
}
