package com.meituan.qcs.r.module.navigation.page.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the navigation page.
 */
public interface INavigationRouter {

    /**
     * Navigation to the point (lat, lng).
     */
    Intent getNavigationIntent(Context context, double lat, double lng, String name, String address);
}
