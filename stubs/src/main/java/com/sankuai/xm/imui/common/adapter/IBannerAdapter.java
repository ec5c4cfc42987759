/*
 * Stands in for the IM UI SDK's banner of a session screen, shown between the title bar and the
 * messages (or over the messages when isOverlay).
 */
package com.sankuai.xm.imui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBannerAdapter {

    boolean isOverlay();

    View onCreateView(LayoutInflater inflater, ViewGroup container);

    void onDestroy();
}
