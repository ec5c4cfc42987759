package com.meituan.qcs.r.navigation.provider;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class NaviProvider {
}
