/*
 * Stand-in for the map SDK's map (the renderer's interface); StandInMap implements it.
 */
package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.PolylineOptions;

public interface QcsMap {

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update);

    CameraPosition getCameraPosition();

    Polyline addPolyline(PolylineOptions options);

    void clear();
}
