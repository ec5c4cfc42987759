package com.meituan.qcs.r.module.searchpoi;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;

/**
 * Opens the place search page for result. The page searches with the one place search of the
 * build, whatever the search type and map type.
 */
public class SearchPoiRouterImpl implements SearchPoiRouter {

    @Override
    public void startSearch(Activity activity, int requestCode, int searchType, int mapType) {
        activity.startActivityForResult(new Intent(activity, SearchPoiActivity.class), requestCode);
    }
}
