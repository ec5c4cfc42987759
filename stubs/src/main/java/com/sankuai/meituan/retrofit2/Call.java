/*
 * Stand-in for the call type of the Retrofit fork (the app's network layer): one request, run at
 * most once; clone() gives a fresh copy to run again.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> extends Cloneable {

    Response<T> execute() throws IOException;

    Call<T> clone();
}
