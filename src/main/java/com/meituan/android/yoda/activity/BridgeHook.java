package com.meituan.android.yoda.activity;

/**
 * The bridge's hook into the verification pages, handed to the plugin registry before a
 * verification starts. The bridge changes nothing of the pages.
 */
public final class BridgeHook {

    private BridgeHook() {
    }

    public static BridgeHook create() {
        return new BridgeHook();
    }
}
