package com.meituan.qcs.r.module.config.communication;

/**
 * Default location and navigation strategies that RemoteConfig starts with before the server
 * sends its own.
 */
public interface ILbsConfig {

    int getNavLocationStrategy();

    int getNavStrategy();
}
