package com.meituan.android.yoda.config.ui;

import android.graphics.Color;

/**
 * The look of the verification pages: theme, icon and text colors and the page title. This build has
 * only the default theme.
 */
public class UiConfig {
    private static final int THEME_COLOR = Color.parseColor("#FFB000");
    private static final int ICON_COLOR = Color.parseColor("#999999");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final String TITLE = "Security check";

    private static final UiConfig INSTANCE = new UiConfig();

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultTheme() {
        return true;
    }

    public int getThemeColor() {
        return THEME_COLOR;
    }

    public int getIconColor() {
        return ICON_COLOR;
    }

    public int getTextColor() {
        return TEXT_COLOR;
    }

    public String getTitle() {
        return TITLE;
    }
}
