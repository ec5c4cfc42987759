/*
 * Stand-in for the request type of the Retrofit fork (the app's network layer): an immutable
 * request (method, URL, headers, body) whose parts a builder can change.
 */
package com.sankuai.meituan.retrofit2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    private final String url;
    private final String method;
    private final String contentType;
    private final String body;
    private final Map<String, String> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.contentType = builder.contentType;
        this.body = builder.body;
        this.headers = new LinkedHashMap<>(builder.headers);
    }

    public String url() {
        return url;
    }

    /** GET unless set otherwise. */
    public String method() {
        return method;
    }

    /** The content type of the body, or null without a body. */
    public String contentType() {
        return contentType;
    }

    /** The body as text, or null. */
    public String body() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method).body(contentType, body);
        builder.headers.putAll(headers);
        return builder;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private String contentType;
        private String body;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
