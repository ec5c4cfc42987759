package com.meituan.qcs.qcsfluttermap.controller;

import com.meituan.qcs.android.map.interfaces.QcsMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

/**
 * Applies Flutter's add, update and remove lists for one kind of map item (T) to the map, and
 * keeps the Flutter id of each item next to the map's own id.
 */
public abstract class BaseController<T> {
    protected final QcsMap mQcsMap;
    /** Flutter id to the drawn item. */
    protected final Map<String, PolylineWrapper> mMapFlutterIdAndController = new HashMap<>();
    /** Map id of the drawn item to its Flutter id. */
    protected final Map<String, String> mControllerIdAndFlutterId = new HashMap<>();

    public BaseController(QcsMap qcsMap) {
        this.mQcsMap = qcsMap;
    }

    public abstract void handleMethodCall(MethodCall call);

    public abstract void addPolyline(Object objAdd);

    public abstract void updatePolyline(Object objUpdate);

    public abstract void removePolyline(Object objRemove);

    public void addItems(List<Object> items) {
        if (items != null) {
            for (Object item : items) {
                addPolyline(item);
            }
        }
    }

    public void updateItems(List<Object> items) {
        if (items != null) {
            for (Object item : items) {
                updatePolyline(item);
            }
        }
    }

    public void removeItems(List<Object> items) {
        if (items != null) {
            for (Object item : items) {
                removePolyline(item);
            }
        }
    }
}
