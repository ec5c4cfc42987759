package com.meituan.qcs.r.navigation.routechoose.js;

import com.meituan.qcs.r.js.core.JsEngineManager;

/**
 * The JS module that chooses among navigation routes.
 */
public final class RouteChooseJsModule {
    public static final String NAME = "routeChoose";

    private RouteChooseJsModule() {
    }

    /**
     * Registers the module with the JS engine.
     */
    public static void init() {
        JsEngineManager.getInstance().registerModule(NAME);
    }
}
