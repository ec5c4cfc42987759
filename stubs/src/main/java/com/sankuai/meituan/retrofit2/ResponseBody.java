/*
 * Stand-in for the response body type of the Retrofit fork (the app's network layer).
 */
package com.sankuai.meituan.retrofit2;

import java.nio.charset.StandardCharsets;

public final class ResponseBody {

    private final byte[] content;

    public ResponseBody(byte[] content) {
        this.content = content;
    }

    public String string() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
