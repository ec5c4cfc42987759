package com.meituan.qcs.r.module.dev.core.lbs;

import android.app.Activity;

import com.meituan.qcs.r.navigation.NavigationManager;

import java.lang.ref.WeakReference;

/**
 * LBS dev tools: listen to the app's navigation and follow the activity in front, on which their
 * overlays are shown.
 */
public final class LbsManager implements NavigationManager.Listener {

    private static final LbsManager INSTANCE = new LbsManager();

    /** The activity in front; empty when none is. */
    public volatile WeakReference<Activity> frontActivity = new WeakReference<>(null);

    private LbsManager() {
    }

    public static LbsManager getInstance() {
        return INSTANCE;
    }
}
