package com.meituan.qcs.r.module.base;

/**
 * What a screen asks of its title bar in {@link BaseActivity#configTitleBar(TitleBarConfig)}: the
 * title (-1 leaves the toolbar as it is) and whether the navigation button goes back.
 */
public class TitleBarConfig {

    public int titleRes = -1;

    public boolean showBack = true;

    public boolean showTitle = true;
}
