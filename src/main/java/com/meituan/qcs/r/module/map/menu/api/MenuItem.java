/*
 * Wraps one menu item's view, which may be null, and hands it back unchanged through getView.
 */
package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * The view of a menu item.
 */
public class MenuItem {
    @Nullable
    private final View view;

    public MenuItem(@Nullable View view) {
        this.view = view;
    }

    @Nullable
    public View getView() {
        return view;
    }
}
