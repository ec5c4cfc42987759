/*
 * Stand-in for the converter type of the Retrofit fork (the app's network layer): turns a response
 * body into the value an API method returns.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.reflect.Type;

public interface Converter<T> {

    T convert(String body) throws IOException;

    interface Factory {
        /** The converter for the given value type. */
        Converter<?> responseBodyConverter(Type type);
    }
}
