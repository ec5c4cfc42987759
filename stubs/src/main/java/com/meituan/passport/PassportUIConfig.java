/*
 * Stand-in for the passport (account) SDK's settings of its sign-in screens: the app name shown
 * as their title, the style and the options the app turns off. The four options without a known
 * name keep their one-letter setters.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public class PassportUIConfig {

    private static boolean uiFlag = true;
    private static int uiStyle;
    private static String appName;
    private static boolean optionE = true;
    private static boolean optionF = true;
    private static boolean optionH = true;
    private static boolean optionI = true;

    public static UIBuilder builder() {
        return new UIBuilder();
    }

    public static void setUiFlag(boolean flag) {
        uiFlag = flag;
    }

    public static void setUiStyle(int style) {
        uiStyle = style;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }

    public static void e(boolean enabled) {
        optionE = enabled;
    }

    public static void f(boolean enabled) {
        optionF = enabled;
    }

    public static void h(boolean enabled) {
        optionH = enabled;
    }

    public static void i(boolean enabled) {
        optionI = enabled;
    }

    /** The UI settings' step of the settings chain. */
    public static class UIBuilder extends PassportConfig.Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
