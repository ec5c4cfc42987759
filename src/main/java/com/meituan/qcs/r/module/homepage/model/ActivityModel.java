package com.meituan.qcs.r.module.homepage.model;

/**
 * A "StationDriverloc" push: where the station driver should be, shown on the main page.
 */
public class ActivityModel extends StationDriverLocationModel {
}
