/*
 * Stand-in for the navigation engine's traffic camera ahead: kind, distance and speed limit.
 */
package com.meituan.qcs.android.navi.base.entry;

public class ElectronicEyeInfo {
    public int type;
    public int distance;
    public int speedLimit;
}
