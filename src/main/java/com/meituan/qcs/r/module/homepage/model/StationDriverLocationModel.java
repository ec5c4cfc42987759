package com.meituan.qcs.r.module.homepage.model;

/**
 * Where a station driver should be, and whether the main page shows it.
 */
public class StationDriverLocationModel {

    public boolean needShow;

    public String title;

    public String content;
}
