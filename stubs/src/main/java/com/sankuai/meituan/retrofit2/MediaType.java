/*
 * Stand-in for the media type of the Retrofit fork (the app's network layer).
 */
package com.sankuai.meituan.retrofit2;

public final class MediaType {

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return value == null ? null : new MediaType(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }
}
