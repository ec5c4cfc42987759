package com.meituan.android.common.locate.provider;

/**
 * The GPS state that a locator hands to its listeners with a fix.
 */
public final class GpsInfo {
}
