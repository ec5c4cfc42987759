/*
 * Stand-in for the map SDK's marker drawn on a map.
 */
package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.LatLng;

public interface Marker {

    void setPosition(LatLng position);

    void remove();
}
