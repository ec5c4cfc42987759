package com.meituan.qcs.r.navigation.provider.order;

/**
 * Data source of a navigation session (nothing reads it yet).
 */
public class OrderProvider {
}
