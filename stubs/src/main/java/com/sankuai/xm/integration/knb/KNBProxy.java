/*
 * Stands in for the IM SDK's bridge to the KNB web container, which adds the IM pages' JS handlers
 * to the web container. The SDK's own method names are kept as the app calls them: b() gives the
 * single proxy and a() sets it up. The web container is not part of this project, so set-up only
 * logs that it ran.
 */
package com.sankuai.xm.integration.knb;

import android.util.Log;

public final class KNBProxy {

    private static final String TAG = "KNBProxy";
    private static final KNBProxy INSTANCE = new KNBProxy();

    private KNBProxy() {
    }

    public static KNBProxy b() {
        return INSTANCE;
    }

    public void a() {
        Log.i(TAG, "init");
    }
}
