package com.meituan.qcs.r.navigation;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.qcs.android.navi.NaviEngine;

/**
 * The screen that hosts a navigation session: the containers the session fills and the engine
 * view.
 */
public interface NaviPageHost {

    @NonNull
    FrameLayout getCardContainer();

    @NonNull
    FrameLayout getMenuContainer();

    @NonNull
    ImageView getLaneView();

    @NonNull
    FrameLayout getRetryContainer();

    /**
     * The part of the screen the route must fit into.
     */
    @NonNull
    View getMapRect();

    @NonNull
    NaviEngine getNaviView();

    @NonNull
    LifecycleOwner getLifecycleOwner();

    @Nullable
    Activity getHostActivity();
}
