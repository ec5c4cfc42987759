package com.meituan.qcs.r.navigation.provider.notice;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class NoticeProvider {
}
