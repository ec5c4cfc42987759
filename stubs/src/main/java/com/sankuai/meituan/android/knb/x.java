/*
 * Stand-in for the entry of the web container SDK (KNB): the app hands it its providers and its
 * bridge adapter once at start. It keeps them: the page bridge (com.dianping.titans.js.JsBridge)
 * hands calls to the adapter, and the page fragment (com.sankuai.ehcore.EHBaseKNBWebFragment)
 * adds the environment's common parameters to the pages it opens. At set-up it registers its Horn
 * callbacks (the container's config and its offline package config) and its debug panel entry.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.dianping.titansadapter.BaseTitansAdapter;
import com.meituan.android.common.horn.Horn;
import com.sankuai.meituan.android.knb.debug.panel.DebugPanel;

/**
 * SDK entry: a(...) sets the SDK up, b(boolean) switches its debug mode.
 */
public final class x {

    /** The Horn type of the container's config. */
    public static final String HORN_TYPE_CONFIG = "knb_config";
    /** The Horn type of the offline package config. */
    public static final String HORN_TYPE_OFFLINE = "knb_offline_config";

    public static Context context;
    public static KNBEnvironment environment;
    public static Object whiteSet;
    /** Serves the bridge calls of every page. */
    public static BaseTitansAdapter jsHandlerAdapter;
    public static String packageName;
    public static int appId;
    public static Object accountProvider;
    public static Object urlProvider;
    public static boolean debug;

    private x() {
    }

    /**
     * Sets the SDK up with the app's context, providers and bridge adapter. A later call replaces
     * what an earlier one handed over.
     */
    public static void a(Context context, KNBEnvironment environment, Object whiteSet,
            BaseTitansAdapter jsHandlerAdapter, String packageName, int appId,
            Object accountProvider, Object urlProvider) {
        x.context = context;
        x.environment = environment;
        x.whiteSet = whiteSet;
        x.jsHandlerAdapter = jsHandlerAdapter;
        x.packageName = packageName;
        x.appId = appId;
        x.accountProvider = accountProvider;
        x.urlProvider = urlProvider;
        Horn.register(HORN_TYPE_CONFIG, new KNBHornCallback());
        Horn.register(HORN_TYPE_OFFLINE, new KNBOfflineHornCallback());
        DebugPanel.register(new KNBDebugListener());
    }

    /**
     * Switches the SDK's debug mode.
     */
    public static void b(boolean debug) {
        x.debug = debug;
    }
}
