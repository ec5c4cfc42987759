package com.meituan.qcs.r.navigation.bean;

import com.meituan.qcs.android.map.model.LatLng;

/**
 * What a navigation session knows about its route: destination, remaining distance (m) and time
 * (s).
 */
public class NaviInfo {
    public LatLng destination;
    public String destinationName;
    public int remainingDistance;
    public int remainingTime;
}
