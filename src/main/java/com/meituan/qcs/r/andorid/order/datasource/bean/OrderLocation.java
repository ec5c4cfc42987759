package com.meituan.qcs.r.andorid.order.datasource.bean;

/**
 * The driver's location as the order requests carry it.
 */
public class OrderLocation {
    public double lat;
    public double lng;
    public float accuracy;
    public float bearing;
    public float speed;
    public long time;
    public String provider;
    public String cityId;
}
