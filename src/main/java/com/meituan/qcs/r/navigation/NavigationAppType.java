package com.meituan.qcs.r.navigation;

/**
 * The app a navigation screen runs in.
 */
public enum NavigationAppType {
    DRIVER
}
