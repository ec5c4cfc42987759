/*
 * Stand-in for the locate SDK's metric keys of a locate's timing.
 */
package com.meituan.android.common.locate.platform.babel.keys;

/**
 * The timing keys of one network locate.
 */
public final class LocateTimingKeys {

    public String startKey() {
        return "locate_start";
    }

    public String networkKey() {
        return "locate_network";
    }
}
