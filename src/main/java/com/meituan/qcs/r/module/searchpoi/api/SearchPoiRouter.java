package com.meituan.qcs.r.module.searchpoi.api;

import android.app.Activity;

/**
 * Opens the POI search page; the picked place comes back to the activity's onActivityResult as
 * the extra "extra_key_poi" (a PoiLocation).
 */
public interface SearchPoiRouter {

    void startSearch(Activity activity, int requestCode, int searchType, int mapType);
}
