/*
 * Stand-in for the Retrofit fork's GET annotation: the method of an API interface sends an HTTP GET
 * to the relative URL given (which may hold {name} parts filled by @Path).
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    String value();
}
