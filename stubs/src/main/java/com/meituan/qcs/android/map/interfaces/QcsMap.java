/*
 * Stand-in for the map SDK's map (the renderer's interface); StandInMap implements it.
 */
package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.CustomMapStyleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;

public interface QcsMap {

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update);

    CameraPosition getCameraPosition();

    Polyline addPolyline(PolylineOptions options);

    void clear();

    UiSettings getUiSettings();

    void setMaxZoomLevel(int level);

    void setMinZoomLevel(int level);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnMapLoadedListener(OnMapLoadedListener listener);

    void setMapViewStyle(boolean enabled, CustomMapStyleOptions options);

    HeatOverlay addHeatOverlay(HeatOverlayOptions options);

    void setTrafficEnabled(boolean enabled);

    Marker addMarker(MarkerOptions options);

    /** Told when a camera move starts and when it ends. */
    interface OnCameraChangeListener {
        void onCameraChangeStart(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /** Told once the map has loaded. */
    interface OnMapLoadedListener {
        default void onMapLoaded() {
        }
    }

    /** The map's controls. */
    interface UiSettings {
        void setZoomControlsEnabled(boolean enabled);
    }
}
