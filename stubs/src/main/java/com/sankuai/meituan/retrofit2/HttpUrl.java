/*
 * Stand-in for the HTTP URL type of the Retrofit fork (the app's network layer): parses a URL and
 * adds query parameters to it.
 */
package com.sankuai.meituan.retrofit2;

import android.net.Uri;

public final class HttpUrl {
    private final Uri uri;

    private HttpUrl(Uri uri) {
        this.uri = uri;
    }

    /** The URL, or null when the text is no http or https URL. */
    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        return new HttpUrl(uri);
    }

    public Builder newBuilder() {
        return new Builder(uri.buildUpon());
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    public static final class Builder {
        private final Uri.Builder builder;

        Builder(Uri.Builder builder) {
            this.builder = builder;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(builder.build());
        }
    }
}
