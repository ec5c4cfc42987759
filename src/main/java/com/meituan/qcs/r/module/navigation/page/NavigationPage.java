package com.meituan.qcs.r.module.navigation.page;

/**
 * A navigation page on screen.
 */
public interface NavigationPage {

    void stopNavigation();
}
