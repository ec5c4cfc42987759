package com.meituan.qcs.r.module.navigation.page.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Opens the navigation page to a destination.
 */
public interface INavigationRouter {

    Intent getNavigationIntent(Context context, double lat, double lng, @Nullable String poiId, @Nullable String name);

    void startNavigation(Context context, double lat, double lng, @Nullable String poiId, @Nullable String name);

    /**
     * The same as startNavigation (the developer tools' name for it).
     */
    default void navigate(Context context, double lat, double lng, @Nullable String poiId, @Nullable String name) {
        startNavigation(context, lat, lng, poiId, name);
    }

    /**
     * Gets the navigation page ready before it is first opened.
     */
    void prepare();
}
