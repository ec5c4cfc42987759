package com.meituan.qcs.qcsfluttermap;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns the values Flutter sends over the map channel into map objects.
 */
public final class MapConverter {

    private MapConverter() {
    }

    /**
     * Splits an "options" map into the lists to remove, add and update (keys "remove", "add" and
     * "update"; a missing key is an empty list). Null when options is not a map.
     */
    @SuppressWarnings("unchecked")
    public static List<Object>[] toActionLists(Object options) {
        if (!(options instanceof Map)) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) options;
        return new List[]{toList(map.get("remove")), toList(map.get("add")), toList(map.get("update"))};
    }

    @SuppressWarnings("unchecked")
    private static List<Object> toList(Object o) {
        return o instanceof List ? new ArrayList<>((List<Object>) o) : Collections.emptyList();
    }

    /**
     * Fills options from a polyline map ("id", "points" as [lat, lng] pairs, "width", "color")
     * and returns its id.
     */
    @SuppressWarnings("unchecked")
    public static String interpretPolylineOptions(Object o, PolylineOptions options) {
        Map<String, Object> map = (Map<String, Object>) o;
        Object points = map.get("points");
        if (points instanceof List) {
            for (Object p : (List<Object>) points) {
                List<Number> pair = (List<Number>) p;
                options.add(new LatLng(pair.get(0).doubleValue(), pair.get(1).doubleValue()));
            }
        }
        Object width = map.get("width");
        if (width instanceof Number) {
            options.width(((Number) width).floatValue());
        }
        Object color = map.get("color");
        if (color instanceof Number) {
            options.color(((Number) color).intValue());
        }
        Object id = map.get("id");
        return id == null ? null : String.valueOf(id);
    }
}
