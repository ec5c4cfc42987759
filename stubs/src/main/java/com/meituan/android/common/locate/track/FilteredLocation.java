/*
 * Stand-in for the locate SDK's track filter result.
 */
package com.meituan.android.common.locate.track;

/**
 * A fix smoothed along the track, with its heading.
 */
public final class FilteredLocation {
    public double latitude;
    public double longitude;
    public double accuracy;
    public double confidence;
    public double rawYaw;
    public double reckonYaw;
    public double reckonYawConf;
}
