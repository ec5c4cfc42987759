/*
 * Stand-in for the passport (account) SDK's settings of its sign-in screens: the app name shown
 * as their title. The stand-in screens have no styles or options, so the style and the options
 * the app turns off (the four without a known name keep their one-letter setters) change nothing.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class PassportUIConfig {

    private static String appName;

    public static UIBuilder builder() {
        return new UIBuilder();
    }

    public static void setUiFlag(boolean flag) {
    }

    public static void setUiStyle(int style) {
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }

    public static void e(boolean enabled) {
    }

    public static void f(boolean enabled) {
    }

    public static void h(boolean enabled) {
    }

    public static void i(boolean enabled) {
    }

    /** The UI settings' step of the settings chain. */
    public static class UIBuilder extends PassportConfig.Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
