/*
 * Stand-in for the Retrofit fork's @Path: the argument fills the {value} part of the relative URL;
 * encoded=true keeps its slashes.
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Path {
    String value();

    boolean encoded() default false;
}
