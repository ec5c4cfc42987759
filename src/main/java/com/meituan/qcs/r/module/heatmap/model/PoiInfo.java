package com.meituan.qcs.r.module.heatmap.model;

/**
 * The place at the selected point of the heat map, as the back end names it.
 */
public class PoiInfo {

    public String name;

    public String address;

    /**
     * The kind of place (station, airport, mall, ...).
     */
    public String type;
}
