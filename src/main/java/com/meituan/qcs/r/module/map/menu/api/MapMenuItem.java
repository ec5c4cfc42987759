package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.NonNull;

/**
 * One button of the map menu.
 */
public interface MapMenuItem {

    boolean isEnabled();

    /**
     * Told when an item of the menu is pressed.
     */
    interface OnClickListener {
        void onClick(int mid, @NonNull MapMenuItem item);
    }

    /**
     * Told when an item is shown or hidden, or its highlight changes while shown.
     */
    interface OnVisibilityListener {
        void onVisibilityChanged(int mid, @NonNull MapMenuItem item, boolean visible, boolean highlighted);
    }
}
