package com.meituan.qcs.r.module.navigation.page;

/**
 * The app's settings for the navigation page, handed to NavigationPageManager.
 */
public interface AppContext {
}
