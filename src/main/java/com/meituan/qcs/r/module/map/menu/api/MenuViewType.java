package com.meituan.qcs.r.module.map.menu.api;

/**
 * How a menu item is drawn.
 */
public enum MenuViewType {
    ICON
}
