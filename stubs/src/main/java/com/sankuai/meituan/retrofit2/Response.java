/*
 * Stand-in for the response type of the Retrofit fork (the app's network layer): status, message,
 * the URL answered and the body.
 */
package com.sankuai.meituan.retrofit2;

public final class Response<T> {

    private final String url;
    private final int code;
    private final String message;
    private final T body;

    public Response(String url, int code, String message, T body) {
        this.url = url;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public String url() {
        return url;
    }

    public int code() {
        return code;
    }

    /**
     * A 2xx status.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String message() {
        return message;
    }

    public T body() {
        return body;
    }
}
