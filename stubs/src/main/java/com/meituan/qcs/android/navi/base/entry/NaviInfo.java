/*
 * Stand-in for the navigation engine's guidance snapshot: remaining distance and time.
 */
package com.meituan.qcs.android.navi.base.entry;

public class NaviInfo {
    public int remainingDistance;
    public int remainingTime;
}
