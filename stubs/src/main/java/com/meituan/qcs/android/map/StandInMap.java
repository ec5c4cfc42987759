/*
 * Stand-in for the map renderer. Nothing is drawn: the map keeps its camera, records every camera
 * move and keeps the polylines, heat overlays and markers that are on it, so a run or a test can
 * read what the app asked the map to show. dragByUser plays a pan by the user; each camera move
 * is told to the camera listener (start, then finish). The custom style and the zoom controls
 * change nothing.
 */
package com.meituan.qcs.android.map;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.interfaces.HeatOverlay;
import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.CustomMapStyleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInMap implements QcsMap {
    private static final float DEFAULT_ZOOM = 16f;

    /** Every camera move in order, animated or not. */
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    /** The polylines on the map, by id. */
    public final Map<String, Line> polylines = new LinkedHashMap<>();
    /** The heat overlays on the map, in the order they were added. */
    public final List<HeatOverlayOptions> heatOverlays = new ArrayList<>();
    /** The markers on the map. */
    public final List<Marker> markers = new ArrayList<>();
    public boolean trafficEnabled;
    public int minZoomLevel;
    public int maxZoomLevel;
    private final List<Runnable> gestureListeners = new CopyOnWriteArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), DEFAULT_ZOOM);
    private int nextId;

    @Override
    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    private void apply(CameraUpdate update) {
        cameraUpdates.add(update);
        LatLng target = update.target;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
        }
        moveTo(new CameraPosition(target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom));
    }

    private void moveTo(CameraPosition position) {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeStart(camera);
        }
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        Line line = new Line("polyline_" + (nextId++), options);
        polylines.put(line.id, line);
        return line;
    }

    @Override
    public void clear() {
        polylines.clear();
        heatOverlays.clear();
        markers.clear();
    }

    @Override
    public UiSettings getUiSettings() {
        return enabled -> {
        };
    }

    @Override
    public void setMaxZoomLevel(int level) {
        maxZoomLevel = level;
    }

    @Override
    public void setMinZoomLevel(int level) {
        minZoomLevel = level;
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    @Override
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    /** The map view has loaded the map (called by QcsMapView.onCreate). */
    void loaded() {
        loaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    @Override
    public void setMapViewStyle(boolean enabled, CustomMapStyleOptions options) {
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        heatOverlays.add(options);
        if (options.listener != null) {
            options.listener.onHeatMapReady();
        }
        return () -> heatOverlays.remove(options);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker() {
            @Override
            public void setPosition(LatLng position) {
            }

            @Override
            public void remove() {
                markers.remove(this);
            }
        };
        markers.add(marker);
        return marker;
    }

    /** Called with each pan by the user (used by the navigation engine's lock-car controller). */
    public void addGestureListener(Runnable listener) {
        gestureListeners.add(listener);
    }

    public void removeGestureListener(Runnable listener) {
        gestureListeners.remove(listener);
    }

    /** The user pans the map to the given centre. */
    public void dragByUser(LatLng centre) {
        moveTo(new CameraPosition(centre, camera.zoom));
        for (Runnable l : gestureListeners) {
            l.run();
        }
    }

    /** A polyline on this map. */
    public final class Line implements Polyline {
        public final String id;
        public final PolylineOptions options;

        Line(String id, PolylineOptions options) {
            this.id = id;
            this.options = options;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void remove() {
            polylines.remove(id);
        }
    }
}
