package com.meituan.qcs.android.aop.interfaces;

/**
 * Log output of the AOP hooks.
 */
public interface AopLogger {

    void info(String tag, String message);

    void error(String tag, String message);
}
