/*
 * Implements INavigationRouter by passing the intent building and the launch, with the same
 * arguments, to NavigationActivity's static helpers. prepare does nothing, so the page needs no
 * setup before it first opens.
 */
package com.meituan.qcs.r.module.navigation.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;

/**
 * The registered INavigationRouter: opens NavigationActivity.
 */
public class NavigationRouterImpl implements INavigationRouter {

    @Override
    public Intent getNavigationIntent(Context context, double lat, double lng, @Nullable String poiId, @Nullable String name) {
        return NavigationActivity.createIntent(context, lat, lng, poiId, name);
    }

    @Override
    public void startNavigation(Context context, double lat, double lng, @Nullable String poiId, @Nullable String name) {
        NavigationActivity.start(context, lat, lng, poiId, name);
    }

    @Override
    public void prepare() {
    }
}
