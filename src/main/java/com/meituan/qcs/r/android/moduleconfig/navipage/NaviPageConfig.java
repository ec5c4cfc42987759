package com.meituan.qcs.r.android.moduleconfig.navipage;

import com.meituan.qcs.r.module.navigation.page.AppContext;

/**
 * The app's settings for the navigation page.
 */
public class NaviPageConfig implements AppContext {
}
