package com.meituan.qcs.r.navigation.provider.driver;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class DriverProvider {
}
