/*
 * Single-method callback contract: implementers put the work to run in execute().
 */
package com.meituan.qcs.r.module.login.config;

/**
 * 通用Action
 */
public interface Action {

    void execute();
}
