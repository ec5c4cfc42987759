package com.meituan.qcs.r.map.style.dynamic;

import android.content.Context;

/**
 * The map styles that the server hands out per city. The style server is not in reach, so init,
 * given the app version and the user's token and city, fetches nothing.
 */
public final class DynamicStyleManager {
    private static final DynamicStyleManager INSTANCE = new DynamicStyleManager();

    private DynamicStyleManager() {
    }

    public static DynamicStyleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String version, String appName, String token, int cityId) {
    }
}
