/*
 * Stand-in for the request type of the Retrofit fork (the app's network layer): an immutable
 * request whose URL a builder can change.
 */
package com.sankuai.meituan.retrofit2;

public final class Request {
    private final String url;

    private Request(Builder builder) {
        this.url = builder.url;
    }

    public String url() {
        return url;
    }

    public Builder newBuilder() {
        return new Builder().url(url);
    }

    public static final class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
