package com.meituan.qcs.android.aop.interfaces;

/**
 * The app identifiers the AOP hooks report with.
 */
public interface AppInfo {

    String getAppId();

    String getBizId();

    String getSourceId();

    String getDeviceId();

    String getChannelId();

    String getPlatformId();
}
