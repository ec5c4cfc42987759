/*
 * Stands in for the IM UI SDK's title bar of its screens.
 */
package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.theme.Theme;

public interface TitleBarAdapter {

    void onAttach(Activity activity);

    /**
     * Builds the title bar into the container and returns it.
     */
    View createView(Context context, ViewGroup container);

    void onThemeChanged(Theme theme);
}
