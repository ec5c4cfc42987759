/*
 * Stand-in for the locate SDK's metric keys of the locate steps.
 */
package com.meituan.android.common.locate.platform.babel.keys;

/**
 * The steps of one network locate, as metric keys.
 */
public enum LocateSteps {
    BACKGROUND("locate_background");

    private final String key;

    LocateSteps(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
