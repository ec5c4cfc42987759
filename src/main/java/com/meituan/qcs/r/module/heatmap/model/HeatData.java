package com.meituan.qcs.r.module.heatmap.model;

import java.util.List;

/**
 * The heat around a point: the weighted points of demand and the place at the point.
 */
public class HeatData {

    public List<Point> points;

    public PoiInfo poi;

    /**
     * One point of demand: where, and its weight.
     */
    public static class Point {
        public double lat;
        public double lng;
        public double value;
    }
}
