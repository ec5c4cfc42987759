package com.meituan.qcs.r.map.style.dynamic;

import android.content.Context;

/**
 * The map styles that the server hands out per city; set up with the app version and the user's
 * token and city.
 */
public final class DynamicStyleManager {
    private static final DynamicStyleManager INSTANCE = new DynamicStyleManager();

    private volatile Context context;
    private volatile String version;
    private volatile String appName;
    private volatile String token;
    private volatile int cityId;

    private DynamicStyleManager() {
    }

    public static DynamicStyleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String version, String appName, String token, int cityId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.version = version;
        this.appName = appName;
        this.token = token;
        this.cityId = cityId;
    }
}
