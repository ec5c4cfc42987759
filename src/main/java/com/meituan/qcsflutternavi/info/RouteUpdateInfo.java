package com.meituan.qcsflutternavi.info;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.ElectronicEyeInfo;

import java.util.List;

/**
 * The latest guidance values, for Flutter: next turn, remaining distance (m) and time (s), the
 * rest of the route, speed and the camera ahead.
 */
public class RouteUpdateInfo {
    /** PNG of the next turn. */
    public byte[] directionIcon;
    public int distanceToNextCross;
    public int iconType;
    public String nextRoadName;
    public int retainDistance;
    public int retainTime;
    public List<LatLng> retainRoute;
    public int currentSpeed;
    public int limitSpeed;
    public ElectronicEyeInfo electronicEye;

    @Override
    public String toString() {
        return "RouteUpdateInfo{nextRoadName=" + nextRoadName + ", distanceToNextCross=" + distanceToNextCross
                + ", retainDistance=" + retainDistance + ", retainTime=" + retainTime + ", iconType=" + iconType
                + ", currentSpeed=" + currentSpeed + ", limitSpeed=" + limitSpeed + "}";
    }
}
