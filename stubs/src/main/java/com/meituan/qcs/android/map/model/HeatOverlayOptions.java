/*
 * Stand-in for the map SDK's heat overlay options: the points, the colour gradient (colours with
 * their intensities), the radius in px and a listener told when the overlay is drawn.
 */
package com.meituan.qcs.android.map.model;

import java.util.List;

public final class HeatOverlayOptions {
    public List<HeatPoint> data;
    public int[] colors;
    public float[] intensities;
    public int radius;
    public OnHeatMapReadyListener listener;

    public HeatOverlayOptions data(List<HeatPoint> data) {
        this.data = data;
        return this;
    }

    public HeatOverlayOptions colors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public HeatOverlayOptions intensities(float[] intensities) {
        this.intensities = intensities;
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions listener(OnHeatMapReadyListener listener) {
        this.listener = listener;
        return this;
    }

    /** Told once the overlay has been drawn. */
    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }
}
