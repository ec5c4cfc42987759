/*
 * Stands in for the IM UI SDK's theme of its screens: the title bar's colours.
 */
package com.sankuai.xm.imui.theme;

import android.graphics.Color;

public final class Theme {

    public int titleBarColor = Color.WHITE;
    public int titleTextColor = Color.BLACK;
}
