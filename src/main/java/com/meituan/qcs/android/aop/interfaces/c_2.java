package com.meituan.qcs.android.aop.interfaces;

/**
 * Log output of the AOP hooks: a() for information, b() for errors.
 */
public interface c_2 {

    void a(String tag, String message);

    void b(String tag, String message);
}
