package com.meituan.qcs.r.module.map.painter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;

/**
 * Draws the driver's position on a map as a marker that follows the valid fixes it is given.
 */
public class LocationPainter {

    private final QcsMap map;
    private final MarkerOptions markerOptions;
    @Nullable
    private Marker marker;

    /**
     * @param markerOptions how the marker looks; null for the default marker
     */
    public LocationPainter(Context context, QcsMap map, @Nullable MarkerOptions markerOptions) {
        this.map = map;
        this.markerOptions = markerOptions != null ? markerOptions : new MarkerOptions();
    }

    public void init() {
        marker = null;
    }

    public void updateLocation(@Nullable QcsLocation location) {
        if (location == null || !location.isValid()) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (marker == null) {
            marker = map.addMarker(markerOptions.position(position));
        } else {
            marker.setPosition(position);
        }
    }
}
